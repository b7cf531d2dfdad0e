package com.talrotix.kjdashkl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.VendorServer;

/** Base of the app's tests: the vendor server stand-in on this machine, reached through the vendor.server and proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected VendorServer server;
	protected final Application app = RuntimeEnvironment.getApplication();

	protected VendorServer serve(Properties data) throws Exception {
		server = new VendorServer(data).start(0);
		// The port is the text after the last colon of the server URL, since start(0) picks a free
		// port.
		String port = server.getUrl().substring(server.getUrl().lastIndexOf(':') + 1);
		// vendor.server sends NetworkUtils paths to the local server. The proxy settings cover
		// connections that do not go through it.
		System.setProperty("vendor.server", server.getUrl());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		// HTTPS uses a separate tunnel port, and the local SSL context must be trusted to reach
		// it.
		System.setProperty("https.proxyPort", String.valueOf(server.getTunnelPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(VendorServer.sslContext().getSocketFactory());
		return server;
	}

	protected static Properties data(String... pairs) {
		Properties p = new Properties();
		// Arguments come as key, value pairs. An odd count throws on the last key.
		for (int i = 0; i < pairs.length; i += 2)
			p.setProperty(pairs[i], pairs[i + 1]);
		return p;
	}

	/** Runs the main looper until the condition holds (background threads and AsyncTasks work meanwhile). */
	protected static void waitFor(BooleanSupplier done) {
		// Waits at most twenty seconds. Each round drains the main looper, then sleeps 50 ms so
		// background threads can move on.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	protected Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
		// System properties are process-wide, so they are cleared after every test to keep later
		// tests off the local server.
		System.clearProperty("vendor.server");
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}
}
