/*
 * Checks what the splash loads before main: the bundled currency list with rates, a saved list
 * taking its place, the locale choosing the base, and the outcome when quotes fail. Each test
 * first aims the proxy back at the quote server, then reads the results from Constant.
 */
package com.ixvaria.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixvaria.entity.Currency;
import com.ixvaria.tools.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void quotes() throws Exception {
		Device.startQuoteServer();
	}

	private static List<String> loaded() {
		List<String> codes = new ArrayList<String>();
		for (Currency cur : Constant.CURRENCYLIST)
			codes.add(cur.getEname());
		return codes;
	}

	private static double rate(String ename) {
		for (Currency cur : Constant.CURRENCYLIST)
			if (cur.getEname().equals(ename))
				return Double.parseDouble(cur.getRate());
		// Fails, naming the code, when that code is not loaded.
		throw new AssertionError(ename);
	}

	@Test
	public void loadsTheBundledListWithRatesThenOpensTheMainScreen() throws Exception {
		Activity splash = Device.launch();
		Device.follow(splash, MainActivity.class);
		// Without a locale qualifier, the base is USD.
		assertEquals("USD", Constant.LOCALCURRENCY.getEname());
		assertEquals("美元", Constant.LOCALCURRENCY.getCname());
		assertEquals(Arrays.asList("CNY", "EUR", "JPY", "GBP", "HKD", "AUD", "CAD", "CHF", "KRW"), loaded());
		assertEquals(7.25, rate("CNY"), 0);
		assertEquals(1385, rate("KRW"), 0);
		// The status line ends with the KRW rate, the last code in the list.
		assertEquals("程序启动，正在加载汇率...美元兑韩元：1385",
				((TextView) splash.findViewById(R.id.loadstatus)).getText().toString());
		List<String> saved = Files.readAllLines(splash.getFileStreamPath("mycurrency.txt").toPath());
		// The file holds 10 lines in "name code" form, one more than the 9 codes loaded.
		assertEquals(10, saved.size());
		assertEquals("人民币 CNY", saved.get(0));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void savedListComesFirst() throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("mycurrency.txt",
				Context.MODE_PRIVATE)) {
			// Written before launch, so the splash reads this file instead of the bundled list.
			out.write("欧元 EUR\n美元 USD\n泰铢 THB\n".getBytes(StandardCharsets.UTF_8));
		}
		Device.follow(Device.launch(), MainActivity.class);
		// USD, the base, is dropped from the saved list; the other codes keep file order and still
		// get their names and flags.
		assertEquals(Arrays.asList("EUR", "THB"), loaded());
		assertEquals("泰铢", Constant.CURRENCYLIST.get(1).getCname());
		assertEquals(R.drawable.flag_thb, Constant.CURRENCYLIST.get(1).getFlag());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chinaTakesTheYuanAsLocalCurrency() throws Exception {
		Device.follow(Device.launch(), MainActivity.class);
		assertEquals("人民币", Constant.LOCALCURRENCY.getCname());
		assertEquals(R.drawable.flag_cny, Constant.LOCALCURRENCY.getFlag());
		assertEquals(Arrays.asList("USD", "EUR", "JPY", "GBP", "HKD", "AUD", "CAD", "CHF", "KRW"), loaded());
		// With CNY as base, the USD rate is the inverse of 7.25.
		assertEquals(1 / 7.25, rate("USD"), 1e-6);
	}

	@Test
	public void noQuoteServerNoMainScreen() throws Exception {
		int closed;
		// Binding port 0 and then closing the socket leaves a port with nothing listening, so
		// every request is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closed));
		Activity splash = Device.launch();
		// Waits until something is logged under the tag ERROR.
		Device.waitUntil(() -> !ShadowLog.getLogsForTag("ERROR").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The list exists but stays empty, no activity is started, and the splash remains open
		// with an error dialog.
		assertTrue(loaded().isEmpty());
		assertTrue(!splash.isFinishing());
		assertTrue("the error is shown", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyQuotesLeaveRatesUnknownAndTypingWorks() throws Exception {
		HttpServer empty = Device.brokenQuoteServer("");
		try {
			MainActivity main = Device.follow(Device.launch(), MainActivity.class);
			// An empty answer still lets the splash continue: 9 codes load, the update line shows
			// the error text, and unknown rates show * with cash 0.0.
			assertEquals(10 - 1, loaded().size());
			View screen = main.getWindow().getDecorView();
			assertEquals(main.getString(R.string.source) + main.getString(R.string.geterror),
					MainActivityTest.text(screen, R.id.lastupdate));
			MainActivityTest.press(main, "5");
			assertEquals("5", MainActivityTest.text(screen, R.id.mycash));
			assertEquals("*", MainActivityTest.text(MainActivityTest.row(main, 0), R.id.rate));
			assertEquals("0.0", MainActivityTest.text(MainActivityTest.row(main, 0), R.id.cash));
		} finally {
			empty.stop(0);
		}
	}
}
