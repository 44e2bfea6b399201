/*
 * Checks sending the converted amount by SMS and through a share chooser from main's first row. A
 * fake contacts provider is registered under both the phone and SIM authorities, and Robolectric's
 * SmsManager shadow records what is sent. Each test starts from main with 2 typed, so the CNY row
 * yields the message built in start.
 */
package com.ixvaria.exchange;

import static com.ixvaria.exchange.MainActivityTest.row;
import static com.ixvaria.exchange.MainActivityTest.text;
import static com.ixvaria.exchange.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectContactActivityTest {

	/** The device's contacts: two on the phone (one without a number) and one on the SIM. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes whatever projection the app asks for, and the four values are
			// placed by position. The app's projection must therefore have exactly four columns
			// with name and number first, or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Authority icc returns the SIM contact; any other authority returns the two phone
			// contacts, one of them with an empty number.
			if (uri.getAuthority().equals("icc")) {
				cursor.addRow(new Object[] { "Sim Li", "13900001111", 0, 0 });
			} else {
				cursor.addRow(new Object[] { "张三", "138 0000-1234", 0, 1 });
				cursor.addRow(new Object[] { "No Number", "", 0, 2 });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private MainActivity main;
	private String message;

	@Before
	public void start() throws Exception {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Robolectric.setupContentProvider(Contacts.class, "icc");
		// Cleared so that sent() reflects only the messages sent in this test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		main = Device.startMain();
		MainActivityTest.press(main, "2");
		// 2 × 7.25 = 14.50 at the CNY rate of row 0.
		message = "2.0美元兑人民币14.50，当前汇率：7.25";
	}

	private SelectContactActivity openSms() {
		touch(row(main, 0).findViewById(R.id.sms));
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
	}

	private List<String> listed(SelectContactActivity sms) {
		ListView list = sms.findViewById(R.id.contacts);
		List<String> rows = new ArrayList<String>();
		// getView with no convertView reads every adapter row, not only the laid-out children.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(text(list.getAdapter().getView(i, null, list), R.id.tel_name));
		return rows;
	}

	private TextSmsParams sent() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void smsGoesToTheTickedContact() {
		SelectContactActivity sms = openSms();
		// The tap started exactly one activity.
		assertNull("one tap, one screen", shadowOf(main).getNextStartedActivity());
		assertEquals("发送短信：" + message, text(sms.getWindow().getDecorView(), R.id.sendmsg));
		// The contact with an empty number is left out, and phone contacts come before SIM ones.
		assertEquals(List.of("张三", "Sim Li"), listed(sms));
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = sms.findViewById(R.id.contacts);
		assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.tel_image)).getDrawable());
		((CheckBox) list.getChildAt(0).findViewById(R.id.select)).setChecked(true);
		sms.findViewById(R.id.btn_send).performClick();
		// The number goes out as stored, with its space and dash.
		assertEquals("138 0000-1234", sent().getDestinationAddress());
		assertEquals("the label is not sent", message, sent().getText());
		assertEquals("短信已发送！", ShadowToast.getTextOfLatestToast());
		assertTrue(sms.isFinishing());
	}

	@Test
	public void untickedOrReusedRowsKeepTheirOwnTick() {
		SelectContactActivity sms = openSms();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = sms.findViewById(R.id.contacts);
		CheckBox box = list.getChildAt(0).findViewById(R.id.select);
		box.setChecked(true);
		// Ticking and then unticking leaves no recipient, so sending only shows the toast.
		box.setChecked(false);
		sms.findViewById(R.id.btn_send).performClick();
		assertEquals("请勾选或者输入完整的手机号码!", ShadowToast.getTextOfLatestToast());
		assertNull(sent());
		box.setChecked(true);
		// Rebinding the same row view to position 1 and back shows that the tick belongs to the
		// position, not the view.
		list.getAdapter().getView(1, list.getChildAt(0), list);
		assertFalse("the row now shows Sim Li, who is not ticked", box.isChecked());
		list.getAdapter().getView(0, list.getChildAt(0), list);
		assertTrue(box.isChecked());
		sms.findViewById(R.id.btn_send).performClick();
		assertEquals("138 0000-1234", sent().getDestinationAddress());
	}

	@Test
	public void smsGoesToATypedMobileNumberAndNeedsOne() throws Exception {
		SelectContactActivity sms = openSms();
		EditText search = sms.findViewById(R.id.searchcontent);
		search.setText("1381234");
		// Seven digits are refused, while eleven are accepted.
		sms.findViewById(R.id.btn_send).performClick();
		assertEquals("请勾选或者输入完整的手机号码!", ShadowToast.getTextOfLatestToast());
		assertNull(sent());
		assertFalse(sms.isFinishing());
		search.setText("13812345678");
		sms.findViewById(R.id.btn_send).performClick();
		assertEquals("13812345678", sent().getDestinationAddress());
		assertTrue(sms.isFinishing());
	}

	@Test
	public void searchMatchesNumberOrName() throws Exception {
		SelectContactActivity sms = openSms();
		EditText search = sms.findViewById(R.id.searchcontent);
		search.setText("1380000");
		// Filtering completes later, so each query waits for its single match. The digits match a
		// number stored with a space and a dash, and "sim" matches regardless of case.
		Device.waitUntil(() -> listed(sms).size() == 1);
		assertEquals(List.of("张三"), listed(sms));
		search.setText("sim");
		Device.waitUntil(() -> listed(sms).size() == 1);
		assertEquals(List.of("Sim Li"), listed(sms));
	}

	@Test
	public void weChatIconSharesTheMessage() throws Exception {
		touch(row(main, 0).findViewById(R.id.send_weixin));
		// The chooser may start after the click returns, so the test waits for it.
		Device.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser wraps an ACTION_SEND aimed at one fixed share component and carries the
		// message without the label.
		assertEquals("com.tencent.mm/.ui.tools.ShareImgUI", share.getComponent().flattenToShortString());
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weChatMissingShowsAToast() throws Exception {
		// checkActivities makes starting an intent that no installed activity handles throw, so
		// the app's not-installed toast appears.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		touch(row(main, 0).findViewById(R.id.send_weixin));
		Device.waitUntil(() -> "请先安装微信！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
