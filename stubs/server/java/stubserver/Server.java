// Stand-in for the app's server (XMPP + shop logic): starts the XMPP, shop and HTTP parts on the address of im.example.
package stubserver;

import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Server {
	public static final int XMPP_PORT = 10001, HTTP_PORT = 10080;
	private static Server running;
	public final InetAddress address;
	public final State state;
	public final Xmpp xmpp;
	public final Shop shop;
	public final Http http;

	private Server() throws Exception {
		address = InetAddress.getByName("im.example");
		try (Reader r = Files.newBufferedReader(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
			state = new State(JsonParser.parseReader(r).getAsJsonObject());
		}
		xmpp = new Xmpp(this);
		shop = new Shop(this);
		http = new Http(this);
		xmpp.start();
		http.start();
		System.out.println("[stubserver] listening on " + address.getHostAddress() + " xmpp " + XMPP_PORT + " http " + HTTP_PORT);
	}

	public static synchronized Server start() {
		if (running == null) {
			try {
				running = new Server();
			} catch (Exception e) {
				throw new IllegalStateException("stand-in server failed to start", e);
			}
		}
		return running;
	}

	public boolean push(String username, String id, String message) {
		return shop.push(username, id, message);
	}

	public String smsCode(String phone) {
		return shop.smsCode(phone);
	}

	public byte[] uploaded(String name) {
		return http.uploaded(name);
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}
}
