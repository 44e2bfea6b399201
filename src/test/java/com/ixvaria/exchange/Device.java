/*
 * Runs the app the way a device would, with rate requests sent through an HTTP proxy on loopback.
 * startQuoteServer starts the quote server process once per JVM and aims the proxy at it.
 * brokenQuoteServer re-aims the proxy at a fixed-answer server. Activities start only from intents
 * the app resolves or sends.
 */
package com.ixvaria.exchange;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixvaria.tools.Constant;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a device would: the quote stand-in (stubs/QuoteServer.java) runs once per
 * JVM and the app reaches it through http.proxyHost/http.proxyPort; activities start from the
 * intents the app itself sends.
 */
final class Device {

	static void startQuoteServer() throws Exception {
		// The port is kept in a system property, so later tests in the same JVM reuse the running
		// process.
		if (System.getProperty("quote.port") == null) {
			Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"stubs/QuoteServer.java", "0").redirectErrorStream(true).start();
			// The process must print "listening <port>" as its first line, and the text after that
			// prefix becomes the port.
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			if (line == null || !line.startsWith("listening "))
				throw new IllegalStateException("quote stand-in did not start: " + line);
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			System.setProperty("quote.port", line.substring("listening ".length()));
		}
		// Set on every call, so a test that switched to a broken server leaves the next test
		// pointing back at the real port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("quote.port"));
	}

	/** Points the app at a quote server that gives every request the same answer, as broken ones do. */
	static HttpServer brokenQuoteServer(String answer) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
			// An empty answer is sent with length -1, meaning no body, because a length of 0 would
			// switch HttpServer to chunked transfer.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Only the port changes. The host still comes from startQuoteServer, which must have run
		// first, and the caller must stop the returned server.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Runs the main looper until the condition holds, for work the app does on its own threads. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 1000 rounds of 10 ms, about ten seconds, before the final check fails.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Starts the launcher activity (the splash) as a fresh process would. */
	static Activity launch() throws Exception {
		// Cleared so the splash loads the list afresh instead of reusing a previous test's list.
		Constant.CURRENCYLIST = null;
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixvaria.exchange");
		return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
	}

	/** Follows the activity the given one starts, once it has started it. */
	static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
		ShadowActivity shadow = shadowOf(from);
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		Intent next = shadow.getNextStartedActivity();
		// Consumes the started intent and fails, naming its class, unless it targets the expected
		// type.
		assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static MainActivity startMain() throws Exception {
		startQuoteServer();
		return follow(launch(), MainActivity.class);
	}
}
