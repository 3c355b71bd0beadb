// Stand-in for the two servers the app talks to and that cannot be had here: the app's file server
// (https://files.example, serving the files of the data folder stubs/standin/files.example, such as
// File/Chake.json) and the Telegram Bot API's sendMessage (https://api.telegram.org). It is one local HTTPS
// server reached as a tunnel proxy: start() points this JVM's https proxy and trust store at it, so the URLs
// in the app stay as they are. Tests start it; it runs until the JVM ends.
package standin;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class ServerStandIn {

	/** The folder that https://files.example serves. */
	public static volatile File files = new File("stubs/standin/files.example");
	/** The messages sendMessage took, in order: bot token, chat_id and text of each. */
	public static final List<Map<String, String>> messages = new ArrayList<>();
	private static volatile boolean offline = false;
	private static MockWebServer server;
	private static final Pattern SEND_MESSAGE = Pattern.compile("/bot([^/]+)/sendMessage");

	private ServerStandIn() {
	}

	public static synchronized void start() throws IOException, GeneralSecurityException {
		if (server != null) return;
		HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("files.example")
			.addSubjectAlternativeName("api.telegram.org").build();
		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(null, null);
		trust.setCertificateEntry("standin", certificate.certificate());
		File store = File.createTempFile("standin-trust", ".p12");
		store.deleteOnExit();
		try (OutputStream out = new FileOutputStream(store)) {
			trust.store(out, "standin".toCharArray());
		}
		System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", "standin");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		server = new MockWebServer();
		// TLS from this JVM's first provider, as the app's client gets it (Robolectric puts Conscrypt first).
		HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(new KeyManager[] {serverCertificates.keyManager()}, new TrustManager[] {serverCertificates.trustManager()}, null);
		server.useHttps(tls.getSocketFactory(), true);
		server.setDispatcher(new Dispatcher() {
			@Override
			public MockResponse dispatch(RecordedRequest request) {
				return answer(request);
			}

			@Override
			public MockResponse peek() {
				return new MockResponse().setSocketPolicy(offline ? SocketPolicy.DISCONNECT_AT_START : SocketPolicy.UPGRADE_TO_SSL_AT_END);
			}
		});
		server.start();
		System.setProperty("https.proxyHost", server.getHostName());
		System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
	}

	/** Offline, every connection drops at once, as with no network. */
	public static void setOffline(boolean _offline) {
		offline = _offline;
	}

	private static MockResponse answer(RecordedRequest request) {
		if (offline) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
		if ("CONNECT".equals(request.getMethod())) return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
		String authority = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
		String host = String.valueOf(authority).replaceAll(":\\d+$", "");
		HttpUrl url = request.getRequestUrl();
		if (host.equals("files.example") && request.getMethod().equals("GET")) {
			File file = new File(files, String.join("/", url.pathSegments()));
			try {
				if (file.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator) && file.isFile()) {
					return new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
				}
			} catch (IOException e) {
				return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
			}
		}
		Matcher send = SEND_MESSAGE.matcher(url.encodedPath());
		if (host.equals("api.telegram.org") && send.matches()) {
			String chat = url.queryParameter("chat_id");
			String text = url.queryParameter("text");
			if (chat == null || chat.isEmpty() || text == null || text.isEmpty()) {
				return json(400, mapOf("ok", false, "error_code", 400, "description", "Bad Request: chat_id and text are required"));
			}
			Map<String, String> message = new HashMap<>();
			message.put("token", send.group(1));
			message.put("chat_id", chat);
			message.put("text", text);
			int id;
			synchronized (messages) {
				messages.add(message);
				id = messages.size();
			}
			return json(200, mapOf("ok", true, "result", mapOf("message_id", id, "chat", mapOf("id", chat), "text", text)));
		}
		return new MockResponse().setResponseCode(404).setBody("Not Found");
	}

	private static MockResponse json(int code, Map<String, Object> body) {
		return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(new Gson().toJson(body));
	}

	private static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
