package promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.brivavan.promo.PromoteItem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Stand-in for the promotion server that PromoteLoader asks, which can not be had here. It serves,
 * from a folder of data, on POST /promote/greet: for a request byte 2, the list (an int status 0,
 * a byte count, then each game as PromoteItem.writePreview writes it), read from the folder's
 * list.txt (a game a line, tab-separated in the order of PromoteItem's 13-value constructor);
 * for a request byte 0 and a file name (writeUTF), that file's bytes from the folder. Clients
 * reach it through the JVM's HTTP proxy setting (http.proxyHost, http.proxyPort), since the
 * loader's hosts are names. Run: PromoServer PORT DATA_FOLDER (port 0 picks a free one).
 */
public class PromoServer {
	private final HttpServer server;
	private final File folder;

	public PromoServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/promote/greet", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int status = 200;
		int request = in.read();
		if (request == 2) {
			list(new DataOutputStream(body));
		} else if (request == 0) {
			File file = new File(folder, new File(in.readUTF()).getName());
			if (file.isFile()) {
				body.write(Files.readAllBytes(file.toPath()));
			} else {
				status = 404;
			}
		} else {
			status = 400;
		}
		exchange.sendResponseHeaders(status, body.size() == 0 ? -1 : body.size());
		OutputStream out = exchange.getResponseBody();
		try {
			body.writeTo(out);
		} finally {
			out.close();
		}
	}

	private void list(DataOutputStream out) throws IOException {
		List<String> lines = Files.readAllLines(new File(folder, "list.txt").toPath(), StandardCharsets.UTF_8);
		for (int i = lines.size() - 1; i >= 0; i--) {
			if (lines.get(i).trim().isEmpty() || lines.get(i).startsWith("#")) {
				lines.remove(i);
			}
		}
		out.writeInt(0);
		out.writeByte(lines.size());
		for (String line : lines) {
			String[] v = line.split("\t");
			new PromoteItem(v[0], v[1], v[2], v[3], v[4], v[5], v[6], Integer.parseInt(v[7]), Integer.parseInt(v[8]),
					Integer.parseInt(v[9]), Integer.parseInt(v[10]), Integer.parseInt(v[11]), Integer.parseInt(v[12]))
					.writePreview(out);
		}
	}

	public static void main(String[] args) throws IOException {
		PromoServer s = new PromoServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("promotion server on 127.0.0.1:" + s.getPort() + " serving " + args[1]);
	}
}
