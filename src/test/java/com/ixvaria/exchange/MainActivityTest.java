/*
 * Drives the main screen through its keypad, row icons, header and swipe gestures against the
 * quote server, checking the formula, converted amounts and list changes. The static helpers here
 * are shared by the other test classes. pick completes the round trip of an activity main has just
 * started: it builds the picker, chooses a code and feeds the result back to main.
 */
package com.ixvaria.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvaria.entity.Currency;
import com.ixvaria.tools.Constant;
import com.ixvaria.widget.SwipeListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void start() throws Exception {
		main = Device.startMain();
	}

	static void press(MainActivity main, String... keys) {
		GridView keyboard = main.findViewById(R.id.keyboard);
		for (String key : keys) {
			// A "long" prefix asks for a long click on the key named by the rest, so "long←"
			// long-presses ←. A label with no matching key leaves button null and fails.
			boolean longPress = key.startsWith("long");
			key = key.replace("long", "");
			View button = null;
			for (int i = 0; i < keyboard.getChildCount(); i++)
				if (((Button) keyboard.getChildAt(i)).getText().toString().equals(key))
					button = keyboard.getChildAt(i);
			if (longPress)
				button.performLongClick();
			else
				button.performClick();
		}
		// Idled once after all keys so that queued work has run before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View row(MainActivity main, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// Positions are child indexes, which match list positions only while the list is not
		// scrolled.
		return ((ListView) main.findViewById(R.id.currencylist)).getChildAt(position);
	}

	static List<String> rows(MainActivity main) {
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			codes.add(text(row(main, i), R.id.ename));
		return codes;
	}

	static void assertConverted(View row, double amount) {
		double rate = Double.parseDouble(text(row, R.id.rate));
		// Cash is shown to two decimals, so 0.006 covers the 0.005 rounding with a small margin.
		assertEquals(amount * rate, Double.parseDouble(text(row, R.id.cash)), 0.006);
	}

	/** Opens the picker the way the given touch does, picks ename and hands the result back. */
	static void pick(MainActivity main, String ename) throws Exception {
		Intent request = shadowOf(main).getNextStartedActivity();
		ChangeCurrencyActivity picker = Robolectric.buildActivity(ChangeCurrencyActivity.class, request)
				.setup().get();
		ListView list = picker.findViewById(R.id.allcurrecy);
		// Clicks every row whose name ends in the code; performItemClick with a null view still
		// reaches the picker's listener.
		for (int i = 0; i < list.getCount(); i++)
			if (text(list.getAdapter().getView(i, null, list), R.id.currencyname).endsWith(" " + ename))
				list.performItemClick(null, i, i);
		Device.waitUntil(picker::isFinishing);
		// Hands the picker's result to main against the same intent, as the system does on return.
		shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** A tap: the finger goes down on the view and lifts. */
	static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void convertsTheTypedAmount() {
		assertEquals("USD", text(main.getWindow().getDecorView(), R.id.ename));
		assertEquals("美元", text(main.getWindow().getDecorView(), R.id.cname));
		assertTrue(text(main.getWindow().getDecorView(), R.id.lastupdate)
				.matches(main.getString(R.string.source) + "\\d+/\\d+/\\d{4} \\d+:\\d\\d[ap]m"));
		assertEquals(Arrays.asList("CNY", "EUR", "JPY"), rows(main));
		assertEquals("人民币", text(row(main, 0), R.id.cname));
		assertEquals(R.drawable.flag_cny, Constant.CURRENCYLIST.get(0).getFlag());

		press(main, "1", "2", ".", "5");
		assertEquals("12.5", text(main.getWindow().getDecorView(), R.id.mycash));
		for (int i = 0; i < 3; i++)
			assertConverted(row(main, i), 12.5);
		// 12.5 × 7.25 = 90.625, which is shown as 90.63.
		assertEquals("90.63", text(row(main, 0), R.id.cash));

		// long← clears the amount, so typing . then 5 starts from nothing.
		press(main, "long←", ".", "5");
		assertEquals("the leading zero is dropped", ".5", text(main.getWindow().getDecorView(), R.id.mycash));
		assertConverted(row(main, 2), 0.5);
	}

	@Test
	public void keypadBuildsAndEvaluatesTheFormula() {
		View screen = main.getWindow().getDecorView();
		// The keys show full-width ＋ and × but write + and *, and precedence gives 12 + 6 = 18.
		press(main, "1", "2", "＋", "3", "×", "2");
		assertEquals("12+3*2", text(screen, R.id.formula));
		assertEquals("18.0", text(screen, R.id.mycash));
		// － appends -, then ÷ takes its place, so only one trailing operator remains.
		press(main, "－", "÷");
		assertEquals("an operator replaces the last one", "12+3*2/", text(screen, R.id.formula));
		press(main, "0");
		assertEquals("no 0 after ÷", "12+3*2/", text(screen, R.id.formula));
		// ← drops /, long× brackets the whole formula and adds *, and 2 then gives 18 × 2 = 36.
		press(main, "←", "long×", "2");
		assertEquals("(12+3*2)*2", text(screen, R.id.formula));
		assertEquals("36.0", text(screen, R.id.mycash));
		assertConverted(row(main, 0), 36);
		press(main, "←");
		assertEquals("(12+3*2)*", text(screen, R.id.formula));
		// With a trailing operator, the amount falls back to the value of the part before it.
		assertEquals("18.0", text(screen, R.id.mycash));
		press(main, "long←");
		assertEquals("", text(screen, R.id.formula));
		assertEquals("0.0", text(screen, R.id.mycash));
	}

	private void swipe(int fromX, int toX) {
		SwipeListView list = main.findViewById(R.id.currencylist);
		int y = row(main, 0).getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Steps are 20 pixels, so toX - fromX must be a multiple of 20; otherwise x never equals
		// toX and the loop never ends.
		for (int x = fromX; x != toX; x += Integer.signum(toX - fromX) * 20)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void swipingRowsAwayOpensAndClosesThem() {
		// A 100-pixel left drag is under half the row width, so the row opens instead of going
		// away.
		swipe(300, 200);
		assertEquals("a short swipe opens the row", "CNY", rows(main).get(0));
		assertTrue(row(main, 0).findViewById(R.id.front).getTranslationX() < 0);
		((SwipeListView) main.findViewById(R.id.currencylist)).closeOpenedItems();
		assertEquals(0f, row(main, 0).findViewById(R.id.front).getTranslationX(), 0);

		// A 320-pixel drag passes half the width. The freed row takes one of the loaded codes not
		// on screen and starts closed.
		swipe(340, 20);
		List<String> shown = rows(main);
		assertTrue(shown.toString(), Arrays.asList("GBP", "HKD", "AUD", "CAD").contains(shown.get(0)));
		assertEquals(Arrays.asList("EUR", "JPY"), shown.subList(1, 3));
		assertEquals(0f, row(main, 0).findViewById(R.id.front).getTranslationX(), 0);
	}

	@Test
	public void changeIconReplacesTheRowCurrency() throws Exception {
		press(main, "1", "0");
		touch(row(main, 1).findViewById(R.id.change));
		Intent request = shadowOf(main).peekNextStartedActivity();
		// The request carries the row's code, all shown codes joined by ; with a trailing ;, and
		// the row index.
		assertEquals("EUR", request.getStringExtra("currency"));
		assertEquals("CNY;EUR;JPY;", request.getStringExtra("currencys"));
		assertEquals(1, request.getIntExtra("current", 0));
		pick(main, "GBP");
		assertEquals(Arrays.asList("CNY", "GBP", "JPY"), rows(main));
		assertEquals("英镑", text(row(main, 1), R.id.cname));
		assertEquals("0.79", text(row(main, 1), R.id.rate));
		// 10 × 0.79 = 7.90.
		assertEquals("7.90", text(row(main, 1), R.id.cash));
		assertEquals(R.drawable.flag_gbp, ((Currency) ((ListView) main.findViewById(R.id.currencylist))
				.getItemAtPosition(1)).getFlag());
	}

	@Test
	public void aPickWhoseQuoteHasNoRateShowsAStar() throws Exception {
		press(main, "1", "0");
		touch(row(main, 1).findViewById(R.id.change));
		// Started after the touch but before pick, so only the GBP rate request gets the HTML
		// page. It is stopped in finally even if pick fails.
		HttpServer page = Device.brokenQuoteServer("<html>no such page</html>\n");
		try {
			pick(main, "GBP");
		} finally {
			page.stop(0);
		}
		assertEquals(Arrays.asList("CNY", "GBP", "JPY"), rows(main));
		assertEquals("*", text(row(main, 1), R.id.rate));
		assertEquals("0.0", text(row(main, 1), R.id.cash));
	}

	@Test
	public void headerChangesTheBaseAndFetchesEveryRateAgain() throws Exception {
		double usdToEur = Double.parseDouble(text(row(main, 1), R.id.rate));
		main.findViewById(R.id.maincurrency_root).performClick();
		// The header asks with current -1 instead of a row index.
		assertEquals(-1, shadowOf(main).peekNextStartedActivity().getIntExtra("current", 0));
		pick(main, "CNY");
		View screen = main.getWindow().getDecorView();
		assertEquals("CNY", text(screen, R.id.ename));
		assertEquals("人民币", text(screen, R.id.cname));
		assertEquals("the row holding the new base gets the old one",
				Arrays.asList("USD", "EUR", "JPY"), rows(main));
		// With CNY as base, every rate is divided by 7.25, so USD becomes 1/7.25 and EUR becomes
		// usdToEur/7.25.
		assertEquals(1 / 7.25, Double.parseDouble(text(row(main, 0), R.id.rate)), 1e-6);
		assertEquals(usdToEur / 7.25, Double.parseDouble(text(row(main, 1), R.id.rate)), 1e-6);
		assertNotEquals(usdToEur, Double.parseDouble(text(row(main, 1), R.id.rate)), 1e-6);
	}

	@Test
	public void leavingKeepsTheChangedListForTheNextStart() throws Exception {
		touch(row(main, 0).findViewById(R.id.change));
		pick(main, "GBP");
		SecurityManager before = System.getSecurityManager();
		// Allows every check except exit, which it turns into an exception so the app's home
		// handling cannot end the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Home, which the app handles itself (Robolectric's back skips the app's finish()).
			main.onMenuItemSelected(0, new RoboMenuItem(android.R.id.home));
		} catch (SecurityException exited) {
		} finally {
			System.setSecurityManager(before);
		}
		// A fresh launch reads the list that was saved on leaving.
		main = Device.follow(Device.launch(), MainActivity.class);
		assertEquals(Arrays.asList("GBP", "EUR", "JPY"), rows(main));
		assertEquals(3, Constant.CURRENCYLIST.size());
		swipe(340, 20);
		// All three loaded codes are on screen, so a dismissing swipe finds none to swap in.
		assertEquals("no loaded currency is free, the row stays", Arrays.asList("GBP", "EUR", "JPY"), rows(main));
	}
}
