/*
 * Checks the currency picker that main opens from its second row's change icon: the full listing
 * with marks, header rows that ignore taps, and search with its clear and back buttons. Setup
 * builds the picker from the exact intent main started, so the extras it reads are the app's own.
 */
package com.ixvaria.exchange;

import static com.ixvaria.exchange.MainActivityTest.row;
import static com.ixvaria.exchange.MainActivityTest.text;
import static com.ixvaria.exchange.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChangeCurrencyActivityTest {

	private ChangeCurrencyActivity picker;
	private ListView list;

	@Before
	public void openFromTheRowChangeIcon() throws Exception {
		MainActivity main = Device.startMain();
		touch(row(main, 1).findViewById(R.id.change));
		picker = Robolectric.buildActivity(ChangeCurrencyActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		list = picker.findViewById(R.id.allcurrecy);
	}

	/** Each listed row as "name code" with its mark, if shown. */
	private List<String> shown() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// getView with no convertView builds every row, including rows off screen, rather than
			// only laid-out children.
			View row = list.getAdapter().getView(i, null, list);
			View mark = row.findViewById(R.id.isselected);
			// The mark text is appended only when the mark is visible.
			rows.add(text(row, R.id.currencyname).trim()
					+ (mark.getVisibility() == View.VISIBLE ? " " + text(row, R.id.isselected) : ""));
		}
		return rows;
	}

	private List<String> search(String query) throws InterruptedException {
		EditText box = picker.findViewById(R.id.searchcur);
		box.setText(query);
		// Filtering finishes later, so this waits until fewer than the unfiltered 193 rows remain;
		// a query that matches everything would time out.
		Device.waitUntil(() -> list.getAdapter().getCount() < 193);
		return shown();
	}

	@Test
	public void listsEveryBundledCurrencyMarkingCurrentAndInUse() {
		List<String> rows = shown();
		// There are 193 rows in all. The first, the header "A", has no mark; the code main asked
		// about is marked current, and main's other codes are marked recent.
		assertEquals(167 + 26, rows.size());
		assertEquals("A", rows.get(0));
		assertTrue(rows.contains("欧元 EUR 当前选择"));
		assertTrue(rows.containsAll(Arrays.asList("人民币 CNY 最近选择", "日元 JPY 最近选择", "美元 USD 最近选择")));
		assertTrue(rows.contains("英镑 GBP"));
	}

	private void tap(int child) {
		View row = list.getChildAt(child);
		// Coordinates are inside the list at the child's centre, and a second of idling lets
		// queued click handling run.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void headerRowsCannotBePicked() throws Exception {
		// Idling first lays out the list so getChildAt finds rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("A", text(list.getChildAt(0), R.id.currencyname).trim());
		tap(0);
		// Child 0 is a header, so the picker stays open; child 1 is a currency and closes it.
		assertFalse(picker.isFinishing());
		tap(1);
		Device.waitUntil(picker::isFinishing);
	}

	@Test
	public void searchMatchesNameCodeInAnyCaseAndCountry() throws Exception {
		assertEquals(Arrays.asList("英镑 GBP"), search("英镑"));
		assertEquals(Arrays.asList("英镑 GBP"), search("gbP"));
		// A country query returns every matching currency in list order.
		assertEquals(Arrays.asList("人民币 CNY 最近选择", "港币 HKD", "澳门元 MOP", "新台币 TWD"), search("中国"));
		View clear = picker.findViewById(R.id.layout_clear_search_text);
		assertEquals(View.VISIBLE, clear.getVisibility());
		picker.findViewById(R.id.btn_clear_search_text).performClick();
		assertEquals("", ((EditText) picker.findViewById(R.id.searchcur)).getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
		assertEquals(193, list.getCount());
		picker.findViewById(R.id.btn_back).performClick();
		assertTrue(picker.isFinishing());
	}
}
