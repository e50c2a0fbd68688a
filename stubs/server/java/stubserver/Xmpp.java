// Stand-in for the app's server (XMPP + shop logic): the XMPP part (jabber:client with STARTTLS, in-band registration, non-SASL auth, empty roster, chat relay).
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

public class Xmpp {
	public static final String DOMAIN = "im.example";
	static final String STANZAS = "urn:ietf:params:xml:ns:xmpp-stanzas";
	private final Server srv;
	private final Map<String, Conn> online = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong();
	private final XMLInputFactory xml = XMLInputFactory.newDefaultFactory();
	private SSLContext tls;
	private ServerSocket listener;

	Xmpp(Server srv) {
		this.srv = srv;
		xml.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		xml.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	}

	void start() throws Exception {
		tls = makeTls();
		listener = new ServerSocket(Server.XMPP_PORT, 50, srv.address);
		daemon(() -> {
			while (true) {
				try {
					daemon(new Conn(listener.accept())::run, "stubserver-xmpp-conn");
				} catch (IOException e) {
					return;
				}
			}
		}, "stubserver-xmpp");
	}

	static void daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** A fresh RSA key made with the JDK's keytool in a temp keystore, read back and deleted. */
	private static SSLContext makeTls() throws Exception {
		Path dir = Files.createTempDirectory("stubserver"), ks = dir.resolve("key.p12");
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-alias", "im", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + DOMAIN,
				"-storetype", "PKCS12", "-keystore", ks.toString(), "-storepass", "changeit", "-keypass", "changeit")
				.redirectErrorStream(true).start();
		p.getInputStream().transferTo(OutputStream.nullOutputStream());
		if (p.waitFor() != 0)
			throw new IOException("keytool failed");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(ks)) {
			store.load(in, "changeit".toCharArray());
		}
		Files.delete(ks);
		Files.delete(dir);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "changeit".toCharArray());
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	public boolean isOnline(String username) {
		return online.containsKey(State.key(username));
	}

	/** Sends an IQ to the user's session; false when that user is not logged in. */
	boolean iq(String username, String type, String id, String from, String child) {
		Conn c = online.get(State.key(username));
		if (c == null)
			return false;
		c.send(iqXml(type, id, c.jid, from, child));
		return true;
	}

	static String iqXml(String type, String id, String to, String from, String child) {
		return "<iq type='" + type + "'" + (id == null ? "" : " id='" + esc(id) + "'") + (to == null ? "" : " to='" + esc(to) + "'")
				+ (from == null ? "" : " from='" + esc(from) + "'") + (child.isEmpty() ? "/>" : ">" + child + "</iq>");
	}

	static String esc(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	final class Conn {
		private Socket sock;
		private volatile OutputStream out;
		private boolean secure;
		volatile String user, jid;
		private final String streamId = "s" + ids.incrementAndGet() + Long.toHexString(System.nanoTime());

		Conn(Socket sock) {
			this.sock = sock;
		}

		void run() {
			try {
				out = sock.getOutputStream();
				InputStream in = sock.getInputStream();
				while (in != null)
					in = session(in);
			} catch (Exception e) {
				// the client went away
			} finally {
				close();
			}
		}

		/** Reads one XML stream; returns the TLS input after STARTTLS, null when the stream ends. */
		private InputStream session(InputStream in) throws Exception {
			XMLStreamReader r = xml.createXMLStreamReader(in);
			Deque<El> open = new ArrayDeque<>();
			boolean started = false;
			while (r.hasNext()) {
				switch (r.next()) {
				case XMLStreamConstants.START_ELEMENT:
					if (!started) {
						started = true;
						send("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' id='"
								+ streamId + "' from='" + DOMAIN + "' version='1.0'><stream:features>"
								+ (secure ? "" : "<starttls xmlns='urn:ietf:params:xml:ns:xmpp-tls'><required/></starttls>")
								+ "<auth xmlns='http://jabber.org/features/iq-auth'/><register xmlns='http://jabber.org/features/iq-register'/></stream:features>");
						break;
					}
					El e = new El(r);
					if (!open.isEmpty())
						open.peek().kids.add(e);
					open.push(e);
					break;
				case XMLStreamConstants.CHARACTERS:
				case XMLStreamConstants.CDATA:
					if (!open.isEmpty())
						open.peek().kids.add(r.getText());
					break;
				case XMLStreamConstants.END_ELEMENT:
					if (open.isEmpty()) {
						send("</stream:stream>");
						return null;
					}
					El done = open.pop();
					if (open.isEmpty() && handle(done))
						return startTls();
					break;
				default:
				}
			}
			return null;
		}

		private InputStream startTls() throws IOException {
			SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(sock, sock.getInetAddress().getHostAddress(), sock.getPort(), true);
			s.setUseClientMode(false);
			s.startHandshake();
			sock = s;
			out = s.getOutputStream();
			secure = true;
			return s.getInputStream();
		}

		/** Handles one top-level stanza; true when it was STARTTLS and TLS starts now. */
		private boolean handle(El e) {
			if (e.name.equals("starttls") && !secure) {
				send("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
				return true;
			}
			// Presence goes to no other session here, whereas an XMPP server following RFC 6121
			// broadcasts a user's presence to that user's subscribers.
			if (e.name.equals("iq"))
				iq(e);
			else if (e.name.equals("message") && user != null)
				relay(e);
			// presence is accepted and needs no answer
			return false;
		}

		private void iq(El iq) {
			String type = iq.attr("type");
			if (!"get".equals(type) && !"set".equals(type))
				return;
			El q = iq.first();
			String ns = q == null ? "" : q.ns;
			if (q != null && q.name.equals("notification") && ns.equals(Shop.NS)) {
				if (user == null)
					error(iq, "401", "auth", "not-authorized");
				else
					send(iqXml("result", iq.attr("id"), jid, iq.attr("to"), srv.shop.answer(user, q)));
			} else if (ns.equals("jabber:iq:register"))
				register(iq, q);
			else if (ns.equals("jabber:iq:auth"))
				auth(iq, q);
			else if (ns.equals("jabber:iq:roster") && user != null)
				send(iqXml("result", iq.attr("id"), jid, null, "get".equals(type) ? "<query xmlns='jabber:iq:roster'/>" : ""));
			else
				error(iq, "501", "cancel", "feature-not-implemented");
		}

		private void register(El iq, El q) {
			String u = q.text("username"), p = q.text("password");
			if ("get".equals(iq.attr("type")))
				send(iqXml("result", iq.attr("id"), jid, null, "<query xmlns='jabber:iq:register'><instructions>Choose a username and password.</instructions><username/><password/></query>"));
			else if (u == null || u.isBlank() || p == null || p.isEmpty())
				error(iq, "406", "modify", "not-acceptable");
			else if (srv.state.register(u, p))
				send(iqXml("result", iq.attr("id"), jid, null, ""));
			else
				error(iq, "409", "cancel", "conflict");
		}

		private void auth(El iq, El q) {
			String u = q.text("username"), p = q.text("password"), res = q.text("resource");
			if ("get".equals(iq.attr("type"))) {
				send(iqXml("result", iq.attr("id"), null, null, "<query xmlns='jabber:iq:auth'><username>" + esc(u) + "</username><password/><resource/></query>"));
				return;
			}
			if (u == null || !srv.state.checkPassword(u, p)) {
				error(iq, "401", "auth", "not-authorized");
				return;
			}
			if (user != null)
				online.remove(user, this);
			user = State.key(u);
			jid = user + "@" + DOMAIN + "/" + (res == null || res.isEmpty() ? "Smack" : res);
			online.put(user, this);
			send(iqXml("result", iq.attr("id"), jid, null, ""));
		}

		private void error(El iq, String code, String type, String condition) {
			send(iqXml("error", iq.attr("id"), jid, iq.attr("to"), "<error code='" + code + "' type='" + type + "'><" + condition + " xmlns='" + STANZAS + "'/></error>"));
		}

		/** Passes a chat message on to the logged-in user named by the local part of its to. */
		private void relay(El m) {
			String to = m.attr("to");
			if (to == null)
				return;
			int slash = to.indexOf('/');
			String bare = slash < 0 ? to : to.substring(0, slash);
			int at = bare.indexOf('@');
			Conn c = at < 0 ? null : online.get(State.key(bare.substring(0, at)));
			if (c == null)
				return;
			m.attrs.put("from", jid);
			c.send(m.toXml());
		}

		synchronized void send(String s) {
			try {
				out.write(s.getBytes(StandardCharsets.UTF_8));
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			if (user != null)
				online.remove(user, this);
			try {
				sock.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** One parsed element: namespace declarations are kept as attributes so it can be written out again as it came. */
	static final class El {
		final String name, ns, qname;
		final Map<String, String> attrs = new LinkedHashMap<>();
		final List<Object> kids = new ArrayList<>();

		El(XMLStreamReader r) {
			name = r.getLocalName();
			ns = r.getNamespaceURI() == null ? "" : r.getNamespaceURI();
			String p = r.getPrefix();
			qname = p == null || p.isEmpty() ? name : p + ":" + name;
			for (int i = 0; i < r.getNamespaceCount(); i++) {
				String np = r.getNamespacePrefix(i);
				attrs.put(np == null || np.isEmpty() ? "xmlns" : "xmlns:" + np, r.getNamespaceURI(i));
			}
			for (int i = 0; i < r.getAttributeCount(); i++) {
				String ap = r.getAttributePrefix(i);
				attrs.put((ap == null || ap.isEmpty() ? "" : ap + ":") + r.getAttributeLocalName(i), r.getAttributeValue(i));
			}
		}

		String attr(String n) {
			return attrs.get(n);
		}

		El first() {
			for (Object k : kids)
				if (k instanceof El)
					return (El) k;
			return null;
		}

		El child(String n) {
			for (Object k : kids)
				if (k instanceof El && ((El) k).name.equals(n))
					return (El) k;
			return null;
		}

		String text() {
			StringBuilder b = new StringBuilder();
			for (Object k : kids)
				if (k instanceof String)
					b.append(k);
			return b.toString();
		}

		String text(String child) {
			El c = child(child);
			return c == null ? null : c.text();
		}

		String toXml() {
			StringBuilder b = new StringBuilder("<").append(qname);
			attrs.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(esc(v)).append('"'));
			if (kids.isEmpty())
				return b.append("/>").toString();
			b.append('>');
			for (Object k : kids)
				b.append(k instanceof El ? ((El) k).toXml() : esc((String) k));
			return b.append("</").append(qname).append('>').toString();
		}
	}
}
