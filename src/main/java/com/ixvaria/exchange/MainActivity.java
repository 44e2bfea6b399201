/*
 * Converts an amount typed in the local base currency into a swipeable list of other currencies.
 * onCreate fills the list from Constant.CURRENCYLIST, binds a keypad grid that writes into the
 * amount field, and adds a text watcher that sets each row's amount to cash times its rate on
 * every change. Results from ChangeCurrencyActivity come back to onActivityResult, which either
 * swaps the base currency and refetches rates or replaces one row. Swiping a row away puts in a
 * random currency not yet listed. finish saves the list to a private file if a row was replaced,
 * then exits the process.
 */
package com.ixvaria.exchange;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvaria.adapter.CurrencyAdapter;
import com.ixvaria.adapter.KeyBoardAdapter;
import com.ixvaria.entity.Currency;
import com.ixvaria.tools.Constant;
import com.ixvaria.tools.Utils;
import com.ixvaria.widget.BaseSwipeListViewListener;
import com.ixvaria.widget.SwipeListView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

	private SwipeListView currencylist;
	private CurrencyAdapter currencyadapter;
	/**
	 * Last amount parsed from mycash; read by the watcher, onActivityResult and refreshCurList to
	 * compute row amounts.
	 */
	private double cash = 0;
	private TextView mycash;
	private Animation shake;
	private LinearLayout maincurrency_root;
	private GridView keyboard;
	/**
	 * Set only when onActivityResult replaces a row; finish saves the list only when it is true.
	 */
	private boolean modi = false;
	/**
	 * Private file that finish writes with one "cname ename" line per listed row.
	 */
	private String filename= "mycurrency.txt";

	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mycash = (TextView) this.findViewById(R.id.mycash);
		shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		currencylist = (SwipeListView) this.findViewById(R.id.currencylist);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		currencyadapter = new CurrencyAdapter(this, this);

		// Small screens only show the first three currencies
		for (int i = 0; i < Constant.CURRENCYLIST.size(); i++) {
			if (i == 3 && height <= 800) {
				break;
			}
			currencyadapter.addCurrency(Constant.CURRENCYLIST.get(i));
		}

		((TextView) this.findViewById(R.id.ename)).setText(Constant.LOCALCURRENCY.getEname());
		((ImageView) this.findViewById(R.id.flag)).setImageResource(Constant.LOCALCURRENCY.getFlag());
		((TextView) this.findViewById(R.id.cname)).setText(Constant.LOCALCURRENCY.getCname());
		maincurrency_root = (LinearLayout) this.findViewById(R.id.maincurrency_root);

		// A missing update time is replaced by the error text so the label shows that text instead
		// of "null".
		if (Constant.LOCALCURRENCY.getLastupdate() == null)
			Constant.LOCALCURRENCY.setLastupdate(getString(R.string.geterror));

		((TextView) this.findViewById(R.id.lastupdate)).setText(getString(R.string.source) + Constant.LOCALCURRENCY.getLastupdate());

		currencylist.setAdapter(currencyadapter);
		currencylist.setSwipeListViewListener(new MySwipeListViewListener());

		mycash.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String temp = s.toString();
				// Empty text counts as 0.0, so parsing yields zero instead of throwing.
				if (temp.trim().length() == 0) {
					temp = "0.0";
				}
				// Drop a leading zero unless the value is the reset value
				if (temp.length() > 0 && temp.charAt(0) == '0'
						&& !temp.equals("0.0")) {
					// setText fires this watcher again on the shortened text, e.g. "05" becomes
					// "5"; this outer pass still goes on with "05", which also parses to 5.0.
					mycash.setText(temp.subSequence(1, temp.length()));
				}

				if (temp.length() > 0) {

					try {
						cash = Double.parseDouble(temp);
					} catch (NumberFormatException e) {
						// Bad input leaves cash unchanged here, but setText("0.0") runs a nested
						// pass that sets cash to 0 and recomputes the rows.
						mycash.setAnimation(shake);
						mycash.setText("0.0");
					}

					for (int i = 0; i < currencyadapter.getCount(); i++) {
						Currency cur=(Currency) currencyadapter.getItem(i);
						// A rate that could not be read ("*") leaves the converted amount unchanged.
						if (!isRate(cur.getRate()))
							continue;
						// The rate is parsed as a float and widened to double for the product.
						double rate = Float.parseFloat(cur.getRate());
						cur.setCash(Utils.numTrim(cash * rate,2));
						cur.setColor(Color.BLACK);
						currencyadapter.list.set(i, cur);
					}
					currencyadapter.notifyDataSetChanged();
					// Constant.cash holds a copy of the amount for code outside this activity.
					Constant.cash=cash;
				}
				
				mycash.setTextColor(Color.BLACK);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@SuppressLint("CutPasteId")
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		keyboard = (GridView) this.findViewById(R.id.keyboard);
		// Four keypad columns, each a quarter of the screen width.
		keyboard.setColumnWidth(width / 4);
		keyboard.setVerticalSpacing(1);
		TextView formula = (TextView) this.findViewById(R.id.formula);

		KeyBoardAdapter keyadapter = new KeyBoardAdapter(this, mycash,
				formula, width, height, currencylist);
		keyboard.setAdapter(keyadapter);

		// Long press on key 14 clears the amount
		keyboard.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Other positions return false, so long presses on them are not consumed.
				boolean ret=false;
				if (position == 14) {
					mycash.setText("0.0");
					ret= true;
				}
				return ret;
			}
		});

		maincurrency_root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this.getApplicationContext(), ChangeCurrencyActivity.class);
				intent.putExtra("currency", Constant.LOCALCURRENCY.getEname());
				// A negative "current" marks a base-currency change; onActivityResult checks it to
				// tell this case from a row replacement.
				intent.putExtra("current",-1);
				startActivityForResult(intent, 0);
			}
		});

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_app, menu);
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onMenuItemSelected(int, android.view.MenuItem)
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; requestCode is ignored.
		switch (resultCode) {
		case Activity.RESULT_OK:

			Currency currency = (Currency) data.getSerializableExtra("currency");
			// When no "current" extra is present, the value 0 makes this a replacement of the
			// first row.
			int currentposition = data.getIntExtra("current", 0);

			if (currency != null) {
				CurrencyAdapter ca = (CurrencyAdapter) currencylist.getAdapter();
				if(currentposition<0){
					((TextView) this.findViewById(R.id.ename)).setText(currency.getEname());
					((ImageView) this.findViewById(R.id.flag)).setImageResource(currency.getFlag());
					((TextView) this.findViewById(R.id.cname)).setText(currency.getCname());
					
					// If the new base is already listed, that row gets the old base currency, so
					// the two swap. This must run before LOCALCURRENCY is reassigned below.
					int j=0;
					for(Currency cur:ca.list){
						if(cur.getEname().equals(currency.getEname())){
							ca.setCurrency(j, Constant.LOCALCURRENCY);
							break;
						}
						++j;
					}
					Constant.LOCALCURRENCY=currency;
					// Fetches new rates for every row against the new base.
					refreshCurList(currency.getEname());
				}else{
					
					currencylist.closeOpenedItems();
					// A row whose rate is unreadable keeps its previous amount.
					if (isRate(currency.getRate()))
						currency.setCash(Utils.numTrim((cash*Double.parseDouble(currency.getRate())),2));
					currency.setSelected(true);
					currency.setCurrentSelect(true);
					ca.setCurrency(currentposition, currency);
					
					modi=true;
					
				}
				ca.notifyDataSetChanged();
			}

			break;
		case Activity.RESULT_CANCELED:

			break;
		}
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		
		// Write failures are only printed; the process still exits below.
		if(this.modi){

	        FileOutputStream fos;
			try {
				fos = this.openFileOutput(this.filename, Context.MODE_PRIVATE);
				
				CurrencyAdapter ad = (CurrencyAdapter) currencylist.getAdapter();
				for(int i=0;i<ad.getCount();i++){
					Currency cur = (Currency) ad.getItem(i);
					fos.write((cur.getCname() + " " + cur.getEname() + "\n").getBytes());
				}
				fos.flush();
				fos.close();	
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// super.finish is not called; System.exit ends the whole process, activity included.
		System.gc();
		System.exit(0);
		
	}

	/**
	 * Reloads the rate of every listed currency against the given base currency.
	 */
	private void refreshCurList(String ename) {

		// Rates are fetched one row at a time with a blocking read and written back into the
		// adapter.
		CurrencyAdapter ca = (CurrencyAdapter) currencylist.getAdapter();

		URL my_url;
		try {
			for (int j = 0; j < currencylist.getCount(); j++) {
				Currency cur = (Currency) ca.getItem(j);
				// The symbol joins the base and row codes, e.g. base "USD" and row "EUR" give
				// s=USDEUR=X.
				my_url = new URL(
						"http://download.finance.yahoo.com/d/quotes.html?s="
								+ ename + cur.getEname() + "=X&f=sl1d1t1ba&e=.html");
				InputStream in = my_url.openStream();
				// Only the first line of the response is read; its second comma-separated field is
				// taken as the rate.
				InputStreamReader isr = new InputStreamReader(in, "GBK");
				BufferedReader br = new BufferedReader(isr);
				String str = br.readLine();
				// "*" marks an unreadable rate; isRate rejects it, so the watcher and
				// onActivityResult skip that row.
				String rate = "*";
				if (str != null) {
					String[] fields = str.split(",");
					if (fields.length > 1 && isRate(fields[1])) {
						rate = fields[1];
					}
				}
				cur.setRate(rate);
				br.close();
				isr.close();
				in.close();
				if (!"*".equals(rate)) {
					cur.setCash(Utils.numTrim((cash*Double.parseDouble(rate)),2));
				}
				ca.setCurrency(j, cur);
			}

			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ca.notifyDataSetChanged();
	}

	/**
	 * True for any string that parses to a finite double; "*", "NaN" and "Infinity" all give
	 * false.
	 */
	private static boolean isRate(String value) {
		try {
			double d = Double.parseDouble(value);
			return !Double.isNaN(d) && !Double.isInfinite(d);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Handles swipe-to-dismiss by replacing the dismissed rows instead of removing them.
	 */
	class MySwipeListViewListener extends BaseSwipeListViewListener {

		@Override
		public void onDismiss(int[] reverseSortedPositions) {
			
			// Pick a random currency not already in the list
			Random rand= new Random();
			// Only the first seven entries of CURRENCYLIST (all of them, when fewer are loaded) can
			// be chosen. With none of them free, the row keeps its currency.
			int size= Math.min(7, Constant.CURRENCYLIST.size());
			// Checking first that a free currency exists keeps the retry loop below from running
			// forever.
			boolean free= false;
			for(int i=0;i<size;i++)
				free|= !currencyadapter.list.contains(Constant.CURRENCYLIST.get(i));
			if(!free)
				return;
			// The remainder lies in (-size, size), so abs gives an index from 0 to size-1, e.g.
			// -10 % 7 = -3, which becomes 3.
			int n= Math.abs(rand.nextInt()%size);
			
			while(currencyadapter.list.contains(Constant.CURRENCYLIST.get(n)))
				n= Math.abs(rand.nextInt()%size);
			
			// Every dismissed position gets the same chosen currency.
			for(int p:reverseSortedPositions){
				currencyadapter.setCurrency(p,Constant.CURRENCYLIST.get(n));
			}
			currencyadapter.notifyDataSetChanged();
			
		}

	}

}
