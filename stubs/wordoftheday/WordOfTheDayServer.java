/*
 * Stand-in for the word-of-the-day service that WOTDActivity and assets/dic.html read
 * (its script at /_/WoD/jsa.aspx), which these machines can't reach. It serves that path on this
 * machine's loopback: a script line that writes the day's word, the word between its first two
 * single quotes, chosen by the date from the list below. Clients reach it by pointing the JVM's
 * http.proxyHost and http.proxyPort at it, so the app's URL stays as it is.
 *
 * Run on its own: java stubs/wordoftheday/WordOfTheDayServer.java [port]
 */

package wordoftheday;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public final class WordOfTheDayServer {

	static final String[] WORDS = {"eloquent", "cadence", "rhetoric", "articulate", "candor", "poise",
			"brevity", "anecdote", "persuade", "resonate", "vivid", "lucid", "fervor", "gesture"};

	private final HttpServer server;

	public WordOfTheDayServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/_/WoD/jsa.aspx", exchange -> {
			byte[] body = ("document.write('" + wordOf(LocalDate.now()) + "');\n").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/javascript");
			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** The word of the given day: the list is walked one word a day. */
	public static String wordOf(LocalDate day) {
		return WORDS[Math.floorMod(day.toEpochDay(), WORDS.length)];
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		WordOfTheDayServer wotd = new WordOfTheDayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Word of the day on 127.0.0.1:" + wotd.port()
				+ "; point http.proxyHost/http.proxyPort at it. Today's word: " + wordOf(LocalDate.now()));
	}
}
