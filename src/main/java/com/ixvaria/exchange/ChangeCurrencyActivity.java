/*
 * Lets the user pick a currency from a bundled list and returns it to the caller with a freshly
 * fetched rate. onCreate reads the raw list resource line by line into currencys, marking the
 * current, recent and local entries, and keeps a shallow copy in oldcurrencys. Each search edit
 * resets currencys to that copy and runs CurrencyFilter, whose publishResults swaps in the
 * filtered list that MyListAdapter draws. A row click starts MyThread off the UI thread to fill in
 * the flag and rate, then posts to handler, which puts the Currency into the result Intent and
 * finishes.
 */
package com.ixvaria.exchange;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvaria.entity.Currency;
import com.ixvaria.tools.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ChangeCurrencyActivity extends Activity {
	Context mContext = null;
	
    private Button mBtnClearSearchText = null;
	private Button btnBack = null;
	private LinearLayout mLayoutClearSearchText = null;
	private CurrencyFilter mFilter;
	/**
	 * The list the adapter draws and the click handler indexes. Filtering replaces it, so click
	 * positions refer to the filtered rows.
	 */
	private ArrayList<Currency> currencys = new ArrayList<Currency>();
	/**
	 * Snapshot of every loaded row, taken once at the end of onCreate.
	 */
	private ArrayList<Currency> oldcurrencys = new ArrayList<Currency>();
	EditText searchView;
	MyListAdapter myAdapter;
	ListView currencylist;
	/**
	 * ename of the currency being replaced. Picking it again does nothing.
	 */
	private String current;
	/**
	 * The caller's slot index, read with a default of 0 and sent back unchanged in the result.
	 */
	private int currentposition;
	private int IS_FINISH = 1;
	ProgressDialog dialog;

	public class HolderView{		
		public TextView currencyname;
		public TextView selected;
		public LinearLayout root_currencylist;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title must be requested before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.change_currency);
		initActionbar();
		currencylist = (ListView) findViewById(R.id.allcurrecy);
		current = getIntent().getStringExtra("currency");
		String str_currencys = getIntent().getStringExtra("currencys");
		currentposition = getIntent().getIntExtra("current", 0);

		dialog= new ProgressDialog(this); 
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			is = getResources().openRawResource(R.drawable.currencylist);
			// The list resource is decoded as GBK text.
			isr=new InputStreamReader(is,"GBK");
			//buffer读取文件内容
			br=new BufferedReader(isr);
			String temp=br.readLine();
			while(temp!=null){
				Currency cur = new Currency();
				//判断如果加载文本中的国家字符长度为1，那么将会在列表里显示作为国际代码标识
				if(temp.trim().length()==1){
					cur.setCname(temp);
					cur.setEname("");
					cur.setCountry("");
					// Header rows get empty ename and country, so isEnabled disables them and the
					// filter's string calls never meet null.
					cur.setColor(Color.GRAY);
				}else{
					// Other lines are "cname,ename,country". A line with fewer than three fields
					// throws and is caught below, so only the rows read before it are kept.
					String[] info = temp.split(",");
					cur.setCname(info[0]);
					cur.setEname(info[1]);
					cur.setCountry(info[2]);
					if(cur.getEname().equals(current)){
						cur.setCurrentSelect(true);
					}else{
						cur.setCurrentSelect(false);
					}
					// The recent list arrives as one string and is searched with indexOf, so an
					// ename found anywhere in it marks the row.
					if(str_currencys!=null&&str_currencys.indexOf(cur.getEname())>=0){
						cur.setSelected(true);
					}else{
						cur.setSelected(false);
					}
					// The local currency is marked selected whatever the recent list says.
					if(cur.getEname().equals(Constant.LOCALCURRENCY.getEname())){
						cur.setSelected(true);
					}
				}
				currencys.add(cur);
				temp = br.readLine();
			}
			br.close();
			isr.close();
			is.close();
		} catch (Exception e) {
			Log.e("System", "error:" + e.getMessage());
		}
		myAdapter = new MyListAdapter(this);
		currencylist.setAdapter(myAdapter);
		currencylist.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//当点击主列表时候，将弹出一个ProgressDialog，表示正在去Yahoo的网络连接联接，开始读取汇率
				//当读取完毕后，将返回到主列表中，并且更新刚才选中的汇率
				Currency cur = currencys.get(position);
				// A click acts only when the pick differs from current. Picking the local currency
				// is skipped only when currentposition is -1.
				if(!current.equals(cur.getEname())&&(currentposition!=-1||!cur.getEname().equals(Constant.LOCALCURRENCY.getEname()))){
					dialog.setTitle("提示"); 
					dialog.setMessage("正在更新汇率，请稍候..."); 
					dialog.setCancelable(false);
					dialog.setOwnerActivity(ChangeCurrencyActivity.this);
					MyThread thread = new MyThread();
					thread.cur=cur;
					// The fetch runs on its own thread. The dialog is not cancelable, so the
					// screen waits until handler dismisses it.
					new Thread(thread).start();       
					dialog.show();
				}
			}});
		oldcurrencys=(ArrayList<Currency>) currencys.clone();
	}
	
	//加载搜索actionbar
	private void initActionbar() {
		// Installs the search title layout; the search views below exist only after this.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.searchcurrency);
		mLayoutClearSearchText = (LinearLayout)findViewById(R.id.layout_clear_search_text);
		searchView = (EditText) getWindow().findViewById(R.id.searchcur);
		searchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				//searchView.addTextChangedListener主要用来监听 searchView的输入，
				//当发生输入变化的时候，会将关键字发送到myAdapter的CurrencyFilter去动态过滤
					currencys=oldcurrencys;
				// Each edit first restores the full list so the filter starts from every row. The
				// text is trimmed, so input of only spaces counts as empty.
				int textLength = searchView.getText().toString().trim().length();
				if (textLength > 0) {
					mLayoutClearSearchText.setVisibility(View.VISIBLE);
					// Filtering is asynchronous. The empty branch just redraws the restored full
					// list.
					myAdapter.getFilter().filter(searchView.getText());
				} else {
					mLayoutClearSearchText.setVisibility(View.GONE);
					myAdapter.notifyDataSetChanged();
				}
			}
		});
		mBtnClearSearchText = (Button)findViewById(R.id.btn_clear_search_text);
		mBtnClearSearchText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which restores the list and hides this
				// button.
				searchView.setText("");
			}
		});
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	 //CurrencyFilter主要用来动态过滤
	 private class CurrencyFilter extends Filter {
		 @Override
		 protected FilterResults performFiltering(CharSequence prefix) {//在一个子线程中操作
			 
			 // Copies the current rows into mData. When the prefix is empty, that copy is the
			 // whole result.
			 FilterResults results = new FilterResults();
			 ArrayList<Currency> mData = new ArrayList<Currency>();
			 for(int i=0;i<currencys.size();i++){
				 Currency currency = currencys.get(i);
				 mData.add(currency);				 
			 }
			 if (prefix == null || prefix.length() == 0) {
				 results.values = mData;
				 results.count = mData.size();
			 } else {
				 String prefixString = prefix.toString();
				 final int count = mData.size();
				 final ArrayList<Currency> newValues = new ArrayList<Currency>(count);
				 for (int i = 0; i < count; i++) {
					 final Currency value = mData.get(i);
					 // cname and country match case-sensitively, ename without case. For example
					 // "usd" keeps USD, and a single-letter header row stays only if its letter
					 // appears in the text.
					 if (value.getCname().indexOf(prefixString) >= 0||
							 value.getEname().toLowerCase().indexOf(prefixString.toLowerCase()) >= 0||
							 value.getCountry().indexOf(prefixString)>=0) {
						 newValues.add(value);
					 }
				 }
				 results.values = newValues;
				 results.count = newValues.size();
			 }
			 
			 return results;
		 }

		 @Override
		 protected void publishResults(CharSequence constraint, FilterResults results) {
			 // Runs on the UI thread and replaces currencys, so getCount and getView see only the
			 // matching rows.
			 currencys = (ArrayList<Currency>)results.values;
			 ((MyListAdapter) currencylist.getAdapter()).notifyDataSetChanged();		
		 }
	 }

	class MyListAdapter  extends BaseAdapter implements Filterable{
		public MyListAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return currencys.size();
		}
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}
		/**
		 * The single-letter header rows can't be picked.
		 */
		@Override
		public boolean isEnabled(int position) {
			return currencys.get(position).getEname().length() > 0;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder = null;
			// Row views are recycled, and the HolderView in the tag saves repeated findViewById
			// calls.
			if (convertView == null) {	
				holder = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.allcurrencylist,null);
				holder.currencyname=(TextView) convertView.findViewById(R.id.currencyname);
				holder.selected=(TextView) convertView.findViewById(R.id.isselected);
				holder.root_currencylist=(LinearLayout) convertView.findViewById(R.id.root_currencylist);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			Currency currency = currencys.get(position);
			//如果币种名称长度为1，将会变成国际代码标识
			LayoutParams params = (LayoutParams)holder.root_currencylist.getLayoutParams();
			// Header rows are drawn 20 pixels high and currency rows 40.
			if(currency.getCname().trim().length()==1){
				params.height=20;
			}else{
				params.height=40;
			}
			holder.root_currencylist.setLayoutParams(params);
		
			holder.currencyname.setText(currency.getCname()+" "+currency.getEname());
			// The badge text says "current choice" for the replaced currency, otherwise it shows
			// the string resource. Visibility is set separately from selected.
			if(currency.isCurrentSelect()){
				holder.selected.setText("当前选择");
			}else{
				holder.selected.setText(R.string.isselected);
			}
			//如果该币种不是最近被选择过的币种，那么将会隐藏“最近选择”标识
			if(!currency.isSelected()){
				holder.selected.setVisibility(View.GONE);
			}else{
				holder.selected.setVisibility(View.VISIBLE);
			}
			// Header rows get gray. Currency rows keep the int default 0 from a fresh Currency, a
			// transparent colour.
			convertView.setBackgroundColor(currency.getColor());
			return convertView;
		}
		@Override
		public Filter getFilter() {
			// Created lazily and reused for every search.
			if (mFilter == null) {
				mFilter = new CurrencyFilter();
			}
			return mFilter;
		}
	}
	/**
	 * cur must be assigned before the thread starts; run mutates that same object and sends it
	 * back.
	 */
	public class MyThread implements Runnable {
		private Currency cur;
		@Override
		public void run(){
			//当点击项目后，将会异步发送关键字EntryCode到Yahoo获取最新汇率
			cur.setCash("0.0");
			cur.setColor(Color.GRAY);
			cur.setRate("*");
			try {
				// The flag drawable is found by name, so EUR reads R.drawable.flag_eur. If that
				// field is missing, the rest of the try is skipped and the rate stays "*".
				Field f = R.drawable.class.getDeclaredField("flag_"+cur.getEname().toLowerCase());
			    int ico = f.getInt(R.drawable.class);
			    cur.setFlag(ico);
				// The quote symbol is the local ename followed by the picked ename, so local CNY
				// and pick USD give CNYUSD=X. The rate is the second field of the first line, or
				// "*" if the response is empty, has no second field or can't be read.
				URL url=new URL("http://download.finance.yahoo.com/d/quotes.html?s="+Constant.LOCALCURRENCY.getEname()+cur.getEname()+"=X&f=sl1d1t1ba&e=.html");
				InputStream uis=url.openStream();
				InputStreamReader uisr=new InputStreamReader(uis,"GBK");
				BufferedReader ubr=new BufferedReader(uisr);
				String utemp=ubr.readLine();
				if(utemp!=null){
					String[] info = utemp.split(",");
					if(info.length > 1)
						cur.setRate(info[1]);
				}
				ubr.close();
				uisr.close();
				uis.close();
			} catch (NoSuchFieldException e2) {
				e2.printStackTrace();
			} catch (IllegalArgumentException e2) {
				e2.printStackTrace();
			} catch (IllegalAccessException e2) {
				e2.printStackTrace();
			}
			catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
				// Sent whether or not the fetch succeeded, so the dialog is always dismissed.
				Message msg = Message.obtain();
				msg.what = IS_FINISH;
				msg.obj = cur;
				handler.sendMessage(msg);
		}
		}
	 /**
	  * Created while the activity is constructed on the main thread, so handleMessage runs there
	  * and may touch the dialog and finish.
	  */
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == IS_FINISH) {
					dialog.dismiss();
					Intent intent = new Intent();
			        Bundle bundle = new Bundle();
			        bundle.putSerializable("currency",(Currency)msg.obj);
			        intent.putExtras(bundle);
			        // Echoes the caller's slot so it knows which entry the returned Currency
			        // replaces.
			        intent.putExtra("current", currentposition);
					setResult(RESULT_OK, intent);
					finish();
				}		
			}
		};
	}
