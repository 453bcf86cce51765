package host;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric with its server settings pointed at this machine: before any
 * sandbox loads the app, it picks a free loopback port for the study server stand-in
 * (server.StudyServer, which binds to it when first started) and sets the app's server settings.
 */
public class AppRunner extends RobolectricTestRunner {

	static {
		if (System.getProperty("study.port") == null) {
			try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
				String url = "http://127.0.0.1:" + socket.getLocalPort();
				System.setProperty("study.port", String.valueOf(socket.getLocalPort()));
				System.setProperty("study.base_url", url + "/study_mobile");
				System.setProperty("study.reset_url", url + "/reset");
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}
}
