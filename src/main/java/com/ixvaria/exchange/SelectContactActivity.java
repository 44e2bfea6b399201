/*
 * Shows the device's phone and SIM contacts in a searchable, checkable list and sends the text
 * passed in the "msg" intent extra to every checked number, plus the number typed in the search
 * box when it is a valid mobile number. Both contact sources are loaded once in onCreate into
 * contacts, and oldcontacts keeps a shallow copy of that full list. The search box resets contacts
 * to that copy on every edit and then runs ContactFilter, which replaces contacts with the
 * matches. The adapter always reads whatever list contacts currently points to. Checkbox changes
 * add numbers to selecttel or remove them, and the send button reads that list.
 */
package com.ixvaria.exchange;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvaria.entity.Contact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("InlinedApi")
public class SelectContactActivity extends Activity {
	
	Context				mContext					=	null;
	
	/**
	 * The list the adapter draws; the search box and the filter reassign it, so it is either the
	 * full list or the latest set of matches.
	 */
	private ArrayList<Contact> contacts 			=	new ArrayList<Contact>();
	/**
	 * The full contact list captured after loading, used to restore contacts before each new
	 * search.
	 */
	private ArrayList<Contact> oldcontacts 			=	new ArrayList<Contact>();
	ListView		 	contactlist 				=	null;
	MyListAdapter       myAdapter  					= 	null;
	/**
	 * Numbers to message; checked rows add to it, unchecked rows remove from it, and isNoValid may
	 * append the typed number.
	 */
	List<String>        selecttel					=	new ArrayList<String>();
	EditText            searchView  				= 	null;
	/**
	 * Result of the last validPhoneNo check on the search text, set when the send button is
	 * pressed.
	 */
	boolean             isPhoneNo                   =	false;
	String				msg							=	"";
	
	private Button 		mBtnClearSearchText 	= 	null;
	private LinearLayout 	mLayoutClearSearchText 	= 	null;
	private ContactFilter 		mFilter;
	private Button btnBack = null;
	private TextView sendmsg;
	private Button send;
	
	/**
	 * Column positions within PHONES_PROJECTION; they must stay in step with the array order
	 * below.
	 */
	private static final int PHONES_DISPLAY_NAME_INDEX 		= 0;
	private static final int PHONES_NUMBER_INDEX 			= 1;
	private static final int PHONES_PHOTO_ID_INDEX 			= 2;
	private static final int PHONES_CONTACT_ID_INDEX 		= 3;
	private static final String[] PHONES_PROJECTION 		= new String[] {Phone.DISPLAY_NAME,Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A custom title feature has to be requested before setContentView; initActionbar installs
		// the title layout afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_select_contact);
		
		initActionbar();
		 
		mContext	=	this;
		contactlist = (ListView)findViewById(R.id.contacts);
		// Phone contacts are loaded first and SIM contacts are appended, so the list shows phone
		// entries before SIM entries.
		getPhoneContacts();
		getSIMContacts();
		// The clone copies only the list, so both lists share the same Contact objects.
		oldcontacts	=	(ArrayList<Contact>) contacts.clone();
		myAdapter = new MyListAdapter(this);
		contactlist.setAdapter(myAdapter);
		// The message body comes from the launching intent and is shown with a label above the
		// list.
		msg	=	getIntent().getStringExtra("msg");
		sendmsg	=	(TextView) findViewById(R.id.sendmsg);
		sendmsg.setText("发送短信："+msg);
	}
	
	private void initActionbar(){
		// The title bar is replaced by the search bar layout, so the search box, clear, send and
		// back buttons are found in that layout.
		getWindow().setFeatureInt(  
             Window.FEATURE_CUSTOM_TITLE, R.layout.searchbar);
		
		mLayoutClearSearchText = (LinearLayout) findViewById(R.id.clear_search);
		
		searchView = (EditText) findViewById(R.id.searchcontent);
		searchView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only trimmed length decides whether to filter, so text of only spaces shows the
				// full list and hides the clear button.
				int textLength = searchView.getText().toString().trim().length();
				// Each edit starts from the full list, so shortening the query widens the results
				// again instead of filtering the previous matches.
				contacts  = oldcontacts;
				myAdapter.notifyDataSetChanged();
				if(textLength > 0){
					mLayoutClearSearchText.setVisibility(View.VISIBLE);
					// Filter.filter computes matches on a worker thread and then delivers them to
					// publishResults on the UI thread, so the list updates after this returns.
					myAdapter.getFilter().filter(searchView.getText());
				}else{
					mLayoutClearSearchText.setVisibility(View.GONE);
				}
			}
		});
		
		send	=	(Button)findViewById(R.id.btn_send);
		send.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Nothing is sent unless at least one number is checked or a complete mobile
				// number is typed.
				if(isNoValid()){
					sendShortMessage();
				}
				
			}
			
		});
		
		mBtnClearSearchText = (Button) findViewById(R.id.clear_search_text_btn);
		mBtnClearSearchText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text triggers afterTextChanged, which restores the full list and
				// hides the clear button.
				searchView.setText("");
			}
		});
		
		btnBack = (Button)findViewById(R.id.back_btn);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	private boolean isNoValid(){
		boolean	test=false;
		// The typed number is checked without cutBlank, so a number typed with spaces or hyphens
		// does not match.
		isPhoneNo = validPhoneNo(searchView.getText().toString().trim());
		if(isPhoneNo)
	 	{
			selecttel.add(searchView.getText().toString().trim());
	 	}
		
		if(selecttel.size()==0){
			Toast.makeText(getApplicationContext(), "请勾选或者输入完整的手机号码!", Toast.LENGTH_SHORT).show();
		}
		else
			test=true;
		return test;
	}
	
	private void sendShortMessage(){
		// Every message uses the same broadcast PendingIntent with the "send" action for its sent
		// status; FLAG_CANCEL_CURRENT replaces any earlier one.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent("send"), PendingIntent.FLAG_CANCEL_CURRENT);
		SmsManager sms = SmsManager.getDefault();
		
		for (String no : selecttel) 
		{
			// Sends the whole msg to each number as a single text part.
			sms.sendTextMessage(no, null, msg, pi, null);
		}
	 	// After sending, the selection is dropped and the screen is closed.
	 	selecttel.clear();
	 	selecttel	=	null;
	 	Toast.makeText(getApplicationContext(), "短信已发送！", Toast.LENGTH_SHORT).show();
	 	
		finish();
	}
	
	/**
	 * 
	 * @Title: getPhoneContacts 
	 * @Description: 获取手机通讯录联系人
	 */
	private void getPhoneContacts() {
		ContentResolver resolver = mContext.getContentResolver();

		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null,null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				//得到手机号码
				String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				//当手机号码为空或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;
				
				//得到联系人名称
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				
				//得到联系人ID
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

				//得到联系人头像ID
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				//得到联系人头像Bitamp
				Bitmap contactPhoto = null;

				//photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if(photoid > 0 ) {
					// The photo stream is opened with the contact id, not the photo id; photoid
					// only decides whether to try.
					Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,contactid);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
				}else {
					contactPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.contact_photo);
				}
				Contact tc			=	new Contact();
				tc.setName(contactName);
				tc.setNo(phoneNumber);
				tc.setImage(contactPhoto);
				contacts.add(tc);
			}
			phoneCursor.close();
		}
	} 

	/**
	 * 获取SIM卡中通讯录
	 * @Title: getSIMContacts 
	 * @Description:
	 */
	 private void getSIMContacts() {

		 ContentResolver resolver = mContext.getContentResolver();
		 // 获取Sims卡联系人
		 Uri uri = Uri.parse("content://icc/adn");
		 // Queries the SIM's contact provider with the same projection, but only the name and
		 // number columns are read, so setImage is never called for SIM entries.
		 Cursor phoneCursor = resolver.query(uri, PHONES_PROJECTION, null, null, null);

		 if (phoneCursor != null) {
			 while (phoneCursor.moveToNext()) {

				 //得到手机号码
				 String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
				 //当手机号码为空或者为空字段 跳过当前循环
				 if (TextUtils.isEmpty(phoneNumber))
					 continue;
				 //得到联系人名称
				 String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);

				 //Sim卡中没有联系人头像
				 
				Contact tc			=	new Contact();
				tc.setName(contactName);
				tc.setNo(phoneNumber);
				contacts.add(tc);
			 }

			 phoneCursor.close();
		  }
	  }
	 
	 private boolean validPhoneNo(String no){
		 	// Accepts an optional leading 0, then 13x, 150–159 or 18x, then eight more digits;
		 	// matches() needs the whole string to fit, so "13812345678" passes and "1381234567"
		 	// (ten digits) fails.
		 	String regex="0{0,1}(13[0-9]|15[3-9]|15[0-2]|18[0-9])[0-9]{8}$";
		    Pattern pattern = Pattern.compile(regex);                 //创建一个匹配模式
		    Matcher matcher = pattern.matcher(no);  
		    return matcher.matches();
	 }
	 
	/**
	 * Strips spaces and hyphens so "138-1234 5678" compares as "13812345678".
	 */
	private String cutBlank(String source){
		String info=source.replaceAll(" ", "");
		info=info.replaceAll("-", "");
		return info;
	}
	
	/**
	 * Holds the row views found once per inflated row so recycled rows skip findViewById.
	 */
	public class HolderView{
		public ImageView 	image;
		public TextView		name;
		public TextView 	num;
		public CheckBox 	select;
	}
	
	private class ContactFilter extends Filter
	{
		/**
		 * Copies the current contacts list; since afterTextChanged resets it to the full list
		 * first, matches come from all contacts.
		 */
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
			ArrayList<Contact> mData = new ArrayList<Contact>();
			for(int i=0;i<contacts.size();i++) {
				Contact tempItem = contacts.get(i);
				mData.add(tempItem);
			}
		
			if (prefix != null  && prefix.length() != 0) {
				String prefixString = prefix.toString();
				int count = mData.size();
				ArrayList<Contact> newValues = new ArrayList<Contact>(count);

				for (int i = 0; i < count; i++) {
					Contact tmpTel = mData.get(i);
					// A contact matches when the query appears in its number with spaces and
					// hyphens removed, or anywhere in its name ignoring case; e.g. "138" matches
					// number "138-1234-5678", but the query itself is not stripped, so "138-1"
					// matches nothing.
					if(cutBlank(tmpTel.getNo()).indexOf(prefixString) >= 0 ||
							(cutBlank(tmpTel.getName())+"").toLowerCase().indexOf(prefixString.toLowerCase()) >= 0)
					{
						newValues.add(tmpTel);
					}					
				}
              
				results.values = newValues;
				results.count = newValues.size();
			}else {
				results.values = mData;
				results.count  = mData.size();
			}
              
			return results;
		}
		
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the adapter's data with the matches; the next edit restores the full list
			// from oldcontacts.
			contacts = (ArrayList<Contact>)results.values;
			MyListAdapter adp=(MyListAdapter)contactlist.getAdapter();
			adp.notifyDataSetChanged();
		}
	};

	
	class MyListAdapter extends BaseAdapter implements Filterable{

		public MyListAdapter(Context context){
			// Sets the activity's mContext, which getView uses to inflate rows.
			mContext 		= context;
		}
		
		 @Override  
		 public int getCount() {
			 return contacts.size();
		 }
		
		 @Override  
		 public boolean areAllItemsEnabled() {
			 // Tells the ListView that rows are not all enabled; the checkbox, not row clicks,
			 // handles selection.
			 return false;
		 }
		
		 @Override  
		 public Object getItem(int position) {
			 // Returns the position, not the Contact; rows read contacts directly.
			 return position;
		 }
		
		 @Override  
		 public long getItemId(int position) {
			 return position;
		 }
		
		 @Override  
		 public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holderView     	  = 	null;
			
			 if(convertView == null){
				 	holderView  	  = 	new HolderView();
					convertView 	  = 	LayoutInflater.from(mContext).inflate(R.layout.contactlist,null);
					holderView.image  = (ImageView)convertView.findViewById(R.id.tel_image);
					holderView.name   = (TextView) convertView.findViewById(R.id.tel_name);
					holderView.num    = (TextView) convertView.findViewById(R.id.tel_num);
					holderView.select = (CheckBox) convertView.findViewById(R.id.select);
	 
				 convertView.setTag(holderView);
			 }else{
				 holderView = (HolderView)convertView.getTag();
			 }
			 final Contact	contact	=	contacts.get(position);
			 holderView.name.setText(contact.getName());
			 holderView.num.setText(contact.getNo());
			 holderView.image.setImageBitmap(contact.getImage());
			 //重用的行显示新联系人的勾选状态
			 holderView.select.setOnCheckedChangeListener(null);
			 // Check state is derived from selecttel by number, so two contacts sharing a number
			 // show the same state.
			 holderView.select.setChecked(selecttel.contains(contact.getNo()));
			 holderView.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
					// Checking adds the number and unchecking removes one copy of it from
					// selecttel.
					if(ischecked==true)
						selecttel.add(contact.getNo());
					else
						selecttel.remove(contact.getNo());
				}
			 });
			 
			return convertView;
		 }
		 
		 @Override
		public Filter getFilter() {
			if (mFilter == null) {
				// Created once and reused for every search.
				mFilter = new ContactFilter();
			}
			return mFilter;
		}
	}

}
