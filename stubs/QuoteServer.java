/*
 * Stand-in for the quote server the app asks for rates (download.finance.yahoo.com/d/quotes.html),
 * which no longer exists. It is a small HTTP server, reached by the app through the JVM's
 * http.proxyHost/http.proxyPort settings, that answers "s=<BASE><CODE>=X" with one CSV line
 * "<BASE><CODE>=X",rate,"date","time",bid,ask. The rate is the cross rate computed from its own
 * table of units per US dollar; an unknown pair gets 404.
 *
 * Run: java stubs/QuoteServer.java <port>   (port 0 takes a free one; prints "listening <port>")
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteServer {

	// Units of each currency per US dollar.
	static final String TABLE = ""
			+ "AED 3.6725 AFN 70.5 ALL 92.3 AMD 388 ANG 1.79 AOA 912 ARS 1010 AUD 1.52 AWG 1.79 AZN 1.7 BAM "
			+ "1.8 BBD 2 BDT 119.5 BGN 1.8 BHD 0.376 BIF 2950 BMD 1 BND 1.34 BOB 6.91 BRL 5.45 BSD 1 BTN 84.5 "
			+ "BWP 13.6 BYR 32700 BZD 2.01 CAD 1.37 CDF 2840 CHF 0.88 CLP 945 CNY 7.25 COP 4150 CRC 508 CUC 1 "
			+ "CUP 24 CVE 101.5 CYP 0.538 CZK 23.2 DJF 177.7 DKK 6.86 DOP 60.3 DZD 133.6 EGP 48.6 ERN 15 ETB "
			+ "121 EUR 0.92 FJD 2.26 FKP 0.79 GBP 0.79 GEL 2.72 GGP 0.79 GHS 15.4 GIP 0.79 GMD 70.5 GNF 8620 "
			+ "GTQ 7.72 GYD 209 HKD 7.78 HNL 25.2 HRK 6.93 HTG 131.5 HUF 362 IDR 15850 ILS 3.68 IMP 0.79 INR "
			+ "84.5 IQD 1310 IRR 42100 ISK 138.5 JEP 0.79 JMD 157.8 JOD 0.709 JPY 151.5 KES 129.3 KGS 86.8 KHR "
			+ "4040 KMF 452 KPW 900 KRW 1385 KWD 0.307 KYD 0.833 KZT 492 LAK 21950 LBP 89600 LKR 291 LRD 182 "
			+ "LSL 18.1 LTL 3.18 LVL 0.647 LYD 4.87 MAD 9.95 MDL 18.1 MGA 4650 MKD 56.6 MMK 2098 MNT 3398 MOP "
			+ "8.01 MRO 357 MUR 46.6 MVR 15.4 MWK 1734 MXN 20.2 MYR 4.46 MZN 63.9 NAD 18.1 NGN 1650 NIO 36.8 "
			+ "NOK 11 NPR 135.2 NZD 1.7 OMR 0.385 PAB 1 PEN 3.77 PGK 3.98 PHP 58.6 PKR 278 PLN 4.02 PYG 7810 "
			+ "QAR 3.64 RON 4.58 RSD 107.7 RUB 99.5 RWF 1370 SAR 3.75 SBD 8.38 SCR 13.7 SDG 601 SEK 10.9 SGD "
			+ "1.34 SHP 0.79 SLL 20970 SOS 571 SRD 35.2 STD 22550 SVC 8.75 SYP 13000 SZL 18.1 THB 34.6 TJS "
			+ "10.7 TMM 17500 TND 3.14 TOP 2.37 TRY 34.5 TTD 6.79 TWD 32.5 TZS 2650 UAH 41.3 UGX 3680 USD 1 "
			+ "UYU 42.5 UZS 12850 VEF 248500 VND 25350 VUV 119.5 WST 2.75 XAF 604 XAG 0.0323 XAU 0.000385 XCD "
			+ "2.7 XDR 0.757 XOF 604 XPD 0.00102 XPF 110 XPT 0.00106 YER 250 ZAR 18.1 ZMK 5250 ZWD 361.9 ";

	static final Map<String, BigDecimal> PER_USD = new HashMap<>();
	static final Pattern SYMBOL = Pattern.compile("(?:^|&)s=([A-Z]{3})([A-Z]{3})=X(?:&|$)");

	public static void main(String[] args) throws Exception {
		String[] table = TABLE.trim().split(" ");
		for (int i = 0; i < table.length; i += 2)
			PER_USD.put(table[i], new BigDecimal(table[i + 1]));
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/d/quotes.html", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String line = quote(query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8));
			byte[] body = line == null ? new byte[0] : (line + "\n").getBytes(StandardCharsets.US_ASCII);
			exchange.sendResponseHeaders(line == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("listening " + server.getAddress().getPort());
	}

	/** The quote line for the query's symbol, or null when the pair is unknown. */
	static String quote(String query) {
		Matcher m = SYMBOL.matcher(query);
		if (!m.find() || !PER_USD.containsKey(m.group(1)) || !PER_USD.containsKey(m.group(2)))
			return null;
		BigDecimal rate = PER_USD.get(m.group(2)).divide(PER_USD.get(m.group(1)), MathContext.DECIMAL64);
		Date now = new Date();
		// Bid and ask are always the rate moved by a fixed 0.05% each way (0.9995 and 1.0005 times
		// the rate), where the real service reported market bid and ask prices.
		return "\"" + m.group(1) + m.group(2) + "=X\"," + digits(rate)
				+ ",\"" + new SimpleDateFormat("M/d/yyyy", Locale.US).format(now)
				+ "\",\"" + new SimpleDateFormat("h:mma", Locale.US).format(now).toLowerCase(Locale.US)
				+ "\"," + digits(rate.multiply(new BigDecimal("0.9995")))
				+ "," + digits(rate.multiply(new BigDecimal("1.0005")));
	}

	static String digits(BigDecimal value) {
		return value.round(new MathContext(6)).stripTrailingZeros().toPlainString();
	}
}
