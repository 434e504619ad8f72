// Starts the gkcx server stand-in once per test JVM (its threads end with the JVM), outside Robolectric's sandbox, on the port of
// the proxy setting (http.proxyPort) through which the app sends its requests.
package cn.eol.gkcx;

import java.nio.file.Paths;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class GkcxServerListener extends RunListener {
	private static GkcxServer server;

	@Override
	public synchronized void testRunStarted(Description description) throws Exception {
		if (server == null) {
			server = new GkcxServer(Paths.get("stubs/gkcx/schools.json"));
			server.start(Integer.parseInt(System.getProperty("http.proxyPort")));
		}
	}

}
