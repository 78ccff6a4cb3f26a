/*
 * Stand-in for the game's servers, on loopback only: the lottery that takes award codes, the data
 * server that keeps the records KooData uploads, and the config server that serves the operating
 * config in stubs/server/kgop.json. start() points the app's server settings at it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubServer {
	/** The award codes that the lottery has not yet given out. */
	private static final Set<String> sAwardCodes = new HashSet<>(Arrays.asList("KZSG2026A", "KZSG2026B", "KZSG2026C"));
	private static final Set<String> sUsedCodes = new HashSet<>();
	/** Each record that the data server received, as its JSON text. */
	public static final List<String> records = new CopyOnWriteArrayList<>();
	/** What the data server answers a record with. */
	public static volatile String dataAnswer = "{\"status\":\"1\"}";
	private static HttpServer sServer = null;

	public static synchronized void start() throws IOException {
		if (sServer != null) {
			return;
		}
		sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		sServer.createContext("/lottery", exchange -> answer(exchange, lottery(body(exchange))));
		sServer.createContext("/koodata", exchange -> {
			String record = body(exchange);
			records.add(record);
			System.out.println("data server received " + record);
			answer(exchange, dataAnswer);
		});
		sServer.createContext("/opcfg", exchange -> {
			System.out.println("config server asked by " + URLDecoder.decode(body(exchange), StandardCharsets.UTF_8));
			answer(exchange, Files.readString(Paths.get("stubs/server/kgop.json")));
		});
		sServer.start();
		String base = "http://127.0.0.1:" + sServer.getAddress().getPort();
		System.setProperty("lottery.url", base + "/lottery");
		System.setProperty("koodata.url", base + "/koodata");
		System.setProperty("opcfg.url", base + "/opcfg");
	}

	/** Takes each code of the list once. */
	private static synchronized String lottery(String form) {
		String code = null;
		for (String pair : form.split("&")) {
			if (pair.startsWith("code=")) {
				code = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
			}
		}
		if (sAwardCodes.remove(code)) {
			sUsedCodes.add(code);
			return "status=1,msg=兑换成功";
		}
		return sUsedCodes.contains(code) ? "status=0,msg=兑换码已使用" : "status=0,msg=兑换码无效";
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
