/*
 * Splash screen that prepares exchange-rate data before opening MainActivity. onCreate starts a
 * background thread that picks the local currency from the locale country, reads a space-separated
 * currency list from a private file or, failing that, from a bundled GBK resource copied into that
 * file, and fetches each rate against the local currency over the network. Results go into the
 * shared lists on Constant. Progress, completion and failure are posted as messages to a Handler
 * on the main thread, which updates the status text, launches MainActivity, or shows an error
 * dialog.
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
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvaria.entity.Currency;
import com.ixvaria.tools.Constant;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

public class SplashActivity extends Activity {

	private ImageView 	ico_exchange;
	private Animation 	alpha;
	private Thread 		thread;
	private ProgressDialog dialog;
	private ProgressBar loadprocess;
	private TextView loadstatus;
	
	private String loading="程序启动，正在加载汇率...";
	
	/**
	 * Message codes for the handler: 1 finishes loading, -1 reports an error, and 0 reports
	 * progress.
	 */
	private int IS_FINISH = 1;
	private int LOADING   = 0;
	private int ERROR     = -1;
	
	private boolean running=true;
	
	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs on the UI thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==IS_FINISH)
			{
				//跳转至主界面
				Intent mainIntent = new Intent(SplashActivity.this,MainActivity.class);
				SplashActivity.this.startActivity(mainIntent);
				// Clearing running stops a later run of LoadingThread from loading again.
				running=false;
				SplashActivity.this.finish();
			}else if(msg.what==ERROR)
			{
				dialog = new ProgressDialog(SplashActivity.this);
				dialog.setTitle("提示信息");
			    dialog.setMessage(msg.obj.toString());
				// The dialog is only shown while the activity is still alive.
				if(!isFinishing()) dialog.show();
				handler.removeCallbacks(thread);
			}	
			else
			{
				// Each progress message advances both bars and shows the currency pair and rate
				// just loaded.
				loadprocess.incrementSecondaryProgressBy(100);
				loadprocess.incrementProgressBy(10);
				loadstatus.setText(msg.obj.toString());
			
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Disk and network use on the main thread is only logged (penaltyLog), not stopped; the
		// loading itself runs on the thread started below.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
        .detectDiskReads()
        .detectDiskWrites()
        .detectNetwork()   // or .detectAll() for all detectable problems
        .penaltyLog()
        .build();
		StrictMode.setThreadPolicy(policy);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		alpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading); 
		this.ico_exchange	=	(ImageView)findViewById(R.id.ico_exchange);
		this.ico_exchange.setAnimation(alpha);
		loadstatus=(TextView)findViewById(R.id.loadstatus);
		loadprocess=(ProgressBar)findViewById(R.id.loadprocess);
		thread=new Thread(new LoadingThread());
		thread.start();						
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	public class LoadingThread implements Runnable
	{
		@Override
		public void run() {
			// running is checked once, before loading starts.
			if(running)	init();
		}
	}
	
	private void init(){
		setStatus("程序启动，正在确定您的当前位置...");
		loadprocess.incrementSecondaryProgressBy(20);
		// Only the locale's country code decides the local currency: "CN" gives CNY and any other
		// country gives USD.
		String country=this.getResources().getConfiguration().locale.getCountry();
		Currency localcur=new Currency();
		if("CN".equals(country))
		{
			localcur.setFlag(R.drawable.flag_cny);
			localcur.setCname("人民币");
			localcur.setEname("CNY");
		}
		else
		{
			localcur.setFlag(R.drawable.flag_usd);
			localcur.setCname("美元");
			localcur.setEname("USD");
		}
		localcur.setCash("0.0");
		// The local currency must be set before loadRate, which skips it in the list and uses its
		// code as the base of every rate query.
		Constant.LOCALCURRENCY=localcur;
		Constant.cash=0.0;
		loadprocess.incrementProgressBy(10);
		loadprocess.incrementSecondaryProgressBy(100);	
		setStatus(loading);
		loadprocess.incrementSecondaryProgressBy(10);
		loadRate();	
		loadprocess.incrementSecondaryProgressBy(100);
		loadprocess.incrementProgressBy(100);
	}
	
	//init()在加载线程中运行，状态文字交给UI线程设置
	private void setStatus(final String text){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				loadstatus.setText(text);
			}
		});
	}
	
	/**
	 * A missing or empty private file leads to the bundled list, which is copied line by line into
	 * the private file so later launches read it from there.
	 */
	private void loadRate(){
		String filename="mycurrency.txt";
		FileOutputStream fos=null;
		InputStream is=null;
		InputStreamReader isr=null;
		BufferedReader br=null;
		String temp=null;	
		if(Constant.CURRENCYLIST==null) Constant.CURRENCYLIST=new ArrayList<Currency>();
		
		//首先尝试读取内部文件当中的配置信息
		try
		{
			// openFileInput throws when the file does not exist; the exception is ignored and is
			// stays null, which selects the bundled resource below.
			is=this.getApplicationContext().openFileInput(filename);
		}
		catch(Exception e)
		{
			
		}
		
		try
		{
			//获取文件流成功
			if(is!=null)
			{
				isr=new InputStreamReader(is);
				br=new BufferedReader(isr);
				temp=br.readLine();
			}
			
			//如果内部文件不存在或者没有有效的配置信息则读取包内的配置文件（raw）
			if(temp==null||temp.trim().length()==0)
			{
				if(is!=null) is.close();
				// fos is only opened on this fallback path, so the private file is written only
				// when it was missing or empty.
				fos=this.openFileOutput(filename, Context.MODE_PRIVATE);					
				is=this.getResources().openRawResource(R.drawable.maincurrency);
				isr=new InputStreamReader(is,"GBK");
				br=new BufferedReader(isr);
				temp=br.readLine();
			}
			
			while(temp!=null)
			{
				//解析一行数据
				String[] info=temp.split(" ");
				// Each line holds a display name and a currency code separated by a space; the
				// line for the local currency is skipped but still copied to the file.
				if(!Constant.LOCALCURRENCY.getEname().equals(info[1]))
				{
					Currency cur=new Currency();
					cur.setCname(info[0]);
					// The flag drawable is found by name; for code EUR the field flag_eur is read,
					// and a code with no matching drawable throws, ending the whole load with the
					// error message.
					Field field = R.drawable.class.getDeclaredField("flag_"+info[1].toLowerCase());
					int ico = field.getInt(R.drawable.class);
					cur.setFlag(ico);
					cur.setEname(info[1]);
					cur.setCash("0.0");			
					cur.setColor(Color.GRAY);					
					// Requests one comma-separated quote line for the pair of local and target
					// codes, e.g. CNYEUR when the local currency is CNY.
					String yahoourl="http://download.finance.yahoo.com/d/quotes.html?s="+Constant.LOCALCURRENCY.getEname()+info[1]+"=X&f=sl1d1t1ba&e=.html";
					URL url=new URL(yahoourl);
					InputStream httpin=url.openStream();
					InputStreamReader httpisr=new InputStreamReader(httpin,"GBK");
					BufferedReader httpbr=new BufferedReader(httpisr);
					String rate=httpbr.readLine();
					//获取汇率
					if(rate!=null)
					{
						// Field 1 of the reply is the rate; fields 2 and 3 are a date and a time,
						// used below with their quotes removed.
						info=rate.split(",");
						cur.setRate(info[1]);
					}
					else cur.setRate("*");
					
					httpbr.close();
					httpisr.close();
					httpin.close();
					
					//获取最后更新时间
					if(rate!=null)
					{
						cur.setLastupdate(info[2].replaceAll("\"","")+" "+info[3].replaceAll("\"", ""));				
						// The local currency's last-update time is overwritten by each fetched
						// currency, so it ends up holding the time from the last reply read.
						Constant.LOCALCURRENCY.setLastupdate(cur.getLastupdate());
					}

					Constant.CURRENCYLIST.add(cur);
					Message msg = handler.obtainMessage();
        			msg.what = LOADING;
        			msg.obj = loading+Constant.LOCALCURRENCY.getCname()+"兑"+cur.getCname()+"："+cur.getRate();
        			handler.sendMessage(msg);
				}				
				
				if(fos!=null) fos.write((temp+"\n").getBytes());	
				temp=br.readLine();
			}					
			br.close();
			isr.close();
			is.close();
			if(fos!=null)
			{
				fos.flush();
				fos.close();
			}
			Message msg = handler.obtainMessage();
			msg.what = IS_FINISH;
			handler.sendMessage(msg);	
		}catch(Exception e)
		{
        	// Any exception stops the loop; currencies already added stay in CURRENCYLIST, and the
        	// handler shows the failure dialog instead of opening the main screen.
        	Message msg = handler.obtainMessage();
        	msg.what = ERROR;
        	msg.obj = "获取汇率失败！";
        	handler.sendMessage(msg);
			Log.e("ERROR", String.valueOf(e.getMessage()));
		}
	}

}
