// Stand-in for the app's server (XMPP + shop logic): its HTTP side, the photo upload and the image downloads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Http {
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
	private final Server srv;
	/** uploads by file name (no directories), served at /extImage/<name> */
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	private final byte[] image = png();
	private HttpServer server;

	Http(Server srv) {
		this.srv = srv;
	}

	void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(srv.address, Server.HTTP_PORT), 0);
		server.createContext("/", this::get);
		server.createContext("/upload", this::upload);
		Thread t = new Thread(server::start); // its dispatcher thread inherits daemon from the starting thread
		t.setDaemon(true);
		t.start();
		t.join();
	}

	public byte[] uploaded(String name) {
		return files.get(name);
	}

	/** GET /extImage/<name>: an uploaded file; GET /img/<anything>: the generated image; GET /goods?id=: a goods description page; GET <a version's downloadUrl>: its package. */
	private void get(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), goods = path.equals("/goods") ? GoodsHandlers.page(srv.state, ex.getRequestURI().getQuery()) : null;
		byte[] body = path.startsWith("/extImage/") ? files.get(path.substring(10)) : path.startsWith("/img/") ? image : goods != null ? goods.getBytes(StandardCharsets.UTF_8) : LaunchHandlers.apk(srv.state, path);
		reply(ex, body == null ? 404 : 200, path.startsWith("/img/") ? "image/png" : goods != null ? "text/html; charset=UTF-8" : "application/octet-stream", body == null ? new byte[0] : body);
	}

	/** POST multipart/form-data: keeps each file part under its base name; replies that name as plain text. */
	private void upload(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type"), saved = null;
		int b = ct == null ? -1 : ct.indexOf("boundary=");
		if ("POST".equals(ex.getRequestMethod()) && b >= 0) {
			byte[] delim = ("--" + ct.substring(b + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
			for (int pos = indexOf(body, delim, 0), next; pos >= 0; pos = next) {
				int head = pos + delim.length, data = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
				next = data < 0 ? -1 : indexOf(body, delim, data + 4);
				if (next < 0)
					break;
				Matcher m = FILENAME.matcher(new String(body, head, data - head, StandardCharsets.UTF_8));
				if (m.find()) {
					String name = URLDecoder.decode(m.group(1), StandardCharsets.UTF_8);
					name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
					files.put(name, Arrays.copyOfRange(body, data + 4, next - 2));
					saved = name;
				}
			}
		}
		reply(ex, saved == null ? 400 : 200, "text/plain; charset=UTF-8", (saved == null ? "" : saved).getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private static int indexOf(byte[] a, byte[] key, int from) {
		outer: for (int i = Math.max(from, 0); i <= a.length - key.length; i++) {
			for (int j = 0; j < key.length; j++)
				if (a[i + j] != key[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** A small image made at start, or null when javax.imageio is missing. */
	private static byte[] png() {
		try {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 16; x++)
				for (int y = 0; y < 16; y++)
					img.setRGB(x, y, (x + y) % 8 < 4 ? 0x2e8b57 : 0xffffff);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (Throwable e) {
			return null;
		}
	}
}
