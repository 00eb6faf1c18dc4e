package promoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.brivavan.promo.PromoteItem;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the promotion server that PromoteLoader asks, which can not be had here. It serves,
 * from a folder of data, on POST /promote/greet: for a request byte 2, the list (an int status 0,
 * a byte count, then each game as PromoteItem.writePreview writes it), read from the folder's
 * list.txt (a game a line, tab-separated in the order of PromoteItem's 13-value constructor);
 * for a request byte 0 and a file name (writeUTF), that file's bytes from the folder. It answers
 * over HTTPS only, with the folder's promo.p12: a self-signed certificate for the loader's host
 * names, made for this stand-in alone (password PASSWORD). Since those hosts are names, clients
 * reach it through the JVM's HTTPS proxy setting (https.proxyHost, https.proxyPort): the port
 * takes the proxy's CONNECT and carries the tunnel to the HTTPS server. Clients trust the
 * certificate through javax.net.ssl.trustStore, or through context(folder).
 * Run: PromoServer PORT DATA_FOLDER (port 0 picks a free one).
 */
public class PromoServer {
	public static final String PASSWORD = "promo-stand-in";
	private final HttpsServer server;
	private final ServerSocket proxy;
	private final File folder;

	public PromoServer(int port, File folder) throws Exception {
		this.folder = folder;
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context(folder)));
		server.createContext("/promote/greet", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(new Runnable() {
			public void run() {
				accept();
			}
		}).start();
	}

	/** The certificate in the folder's promo.p12, as the server's key and as what a client trusts. */
	public static SSLContext context(File folder) throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(new File(folder, "promo.p12"));
		try {
			store.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
		return context;
	}

	public int getPort() {
		return proxy.getLocalPort();
	}

	public void stop() {
		try {
			proxy.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		server.stop(0);
	}

	private void accept() {
		while (!proxy.isClosed()) {
			try {
				final Socket client = proxy.accept();
				new Thread(new Runnable() {
					public void run() {
						tunnel(client);
					}
				}).start();
			} catch (IOException e) {
				// closed by stop
			}
		}
	}

	/** A CONNECT, whatever host it names, is carried to the HTTPS server; anything else is refused. */
	private void tunnel(Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
				int c = in.read();
				if (c < 0) {
					client.close();
					return;
				}
				head.append((char) c);
			}
			OutputStream out = client.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				client.close();
				return;
			}
			final Socket https = new Socket("127.0.0.1", server.getAddress().getPort());
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			new Thread(new Runnable() {
				public void run() {
					pipe(https, client);
				}
			}).start();
			pipe(client, https);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Copies until either side ends, then closes both. */
	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// the other side has closed
		}
		try {
			from.close();
			to.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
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

	public static void main(String[] args) throws Exception {
		PromoServer s = new PromoServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("promotion server on 127.0.0.1:" + s.getPort() + " serving " + args[1]);
	}
}
