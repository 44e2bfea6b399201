/*
 * Binds a list of Currency rows into the SwipeListView that hosts it. Beside the list it keeps a
 * semicolon-joined string of every row's ename, which is passed to the currency-change screen.
 * addCurrency, removeCurrency and setCurrency each change the list and that string together, so
 * the two stay in the same order. Each bound row gets three tap actions built from its data:
 * sending a message through SelectContactActivity, sharing the same text with a send intent, and
 * opening ChangeCurrencyActivity for a result on the hosting activity.
 */
package com.ixvaria.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvaria.exchange.R;
import com.ixvaria.entity.Currency;
import com.ixvaria.exchange.ChangeCurrencyActivity;
import com.ixvaria.exchange.SelectContactActivity;
import com.ixvaria.tools.Constant;
import com.ixvaria.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的列表适配器
 */
public class CurrencyAdapter extends BaseAdapter {

	private LayoutInflater li;
	/**
	 * Public, but rows should go through the add, remove and set methods, since editing the list
	 * directly leaves currencys out of step.
	 */
	public List<Currency> list;// 列表
	private Context context;
	private Activity activity;
	/**
	 * Enames of the rows in list order, each followed by ";", e.g. adding USD then EUR gives
	 * "USD;EUR;".
	 */
	private StringBuffer currencys = new StringBuffer();

	public CurrencyAdapter(Context context, Activity activity) {
		li = LayoutInflater.from(context);
		list = new ArrayList<Currency>();
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with the parent but attachToRoot false gives the row the list's layout
			// params without adding it to the list twice.
			convertView = li.inflate(R.layout.currencylist, parent, false);
			holder.flag = (ImageView) convertView.findViewById(R.id.flag);
			holder.ename = (TextView) convertView.findViewById(R.id.ename);
			holder.cname = (TextView) convertView.findViewById(R.id.cname);
			holder.rate = (TextView) convertView.findViewById(R.id.rate);
			holder.cash = (TextView) convertView.findViewById(R.id.cash);
			holder.sms = (ImageView) convertView.findViewById(R.id.sms);
			holder.weixin = (ImageView) convertView
					.findViewById(R.id.send_weixin);
			holder.change = (ImageView) convertView.findViewById(R.id.change);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		((SwipeListView) parent).recycle(convertView, position);

		// position and cur are final so the touch listeners below capture this binding's row, not
		// a later one.
		final Currency cur = list.get(position);
		holder.flag.setImageResource(cur.getFlag());
		holder.ename.setText(cur.getEname());
		holder.cname.setText(cur.getCname());
		holder.rate.setText(cur.getRate());
		holder.cash.setText(cur.getCash());
		holder.cash.setTextColor(cur.getColor());

		// The text starts with Constant.cash and the local currency's cname, then the row's cname,
		// cash and rate; the sms and share actions send the same string.
		final String msg = Constant.cash + Constant.LOCALCURRENCY.getCname()
				+ "兑" + cur.getCname() + cur.getCash() + "，当前汇率："
				+ cur.getRate();

		// Listeners are set again on each bind so a reused row acts on its new position. Each acts
		// once per tap, when the finger lifts. Returning false hands the touch on to the icon.
		holder.sms.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				Intent intent = new Intent(context, SelectContactActivity.class);
				intent.putExtra("msg", msg);
				context.startActivity(intent);
				return false;
			}
		});
		holder.weixin.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				doShareToTencent(msg, "微信");
				return false;
			}
		});
		holder.change.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() != MotionEvent.ACTION_UP)
					return false;
				Intent intent = new Intent(context,
						ChangeCurrencyActivity.class);
				intent.putExtra("currency", cur.getEname());
				intent.putExtra("currencys", currencys.toString());
				intent.putExtra("current", position);
				// The result comes back to the hosting activity with request code 0, and current
				// tells it which row asked for the change.
				activity.startActivityForResult(intent, 0);
				return false;
			}
		});
		return convertView;
	}
	
	/**
	 * 添加币种
	 * @param cur
	 */
	public void addCurrency(Currency cur) {
		// Appending in the same call as list.add keeps the string's order the same as the list's.
		currencys.append(cur.getEname()).append(";");
		list.add(cur);
	}

	/**
	 * 删除币种
	 * @param position
	 */
	public void removeCurrency(int position) {
		// The ename is read before list.remove, because after removal the position points at
		// another row; e.g. removing USD from "USD;EUR;" leaves "EUR;".
		currencys = new StringBuffer(currencys.toString().replaceAll(
				list.get(position).getEname() + ";", ""));
		list.remove(position);
	}
	
	/**
	 * 更换币种
	 * @param cur
	 * @param position
	 */
	public void setCurrency(int position, Currency cur) {
		// Only the ename is replaced and its ";" stays, e.g. swapping EUR for JPY turns "USD;EUR;"
		// into "USD;JPY;"; it is read before list.set overwrites the row.
		currencys = new StringBuffer(currencys.toString().replaceAll(
				list.get(position).getEname(), cur.getEname()));
		list.set(position, cur);
	}

	private void doShareToTencent(final String message, final String type) {
		// The launch runs on a new thread; any exception while building or starting the chooser
		// falls into the catch, which shows a toast naming type.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					// The component is set explicitly, so the chooser wraps an intent aimed at one
					// activity of one other app.
					ComponentName componentName = new ComponentName(
							"com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareImgUI");
					intent.setComponent(componentName);
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, message);
					context.startActivity(Intent.createChooser(intent, "分享"));
				} catch (Exception e) {
					// A toast needs the UI thread.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "请先安装" + type + "！",
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Stored on each row with setTag so a reused row skips the findViewById lookups.
	 */
	public final class ViewHolder {

		public ImageView flag;
		public TextView ename;
		public TextView cname;
		public TextView rate;
		public TextView cash;
		public ImageView sms;
		public ImageView weixin;
		public ImageView change;
	}
}
