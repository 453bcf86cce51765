package host;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import server.StudyServer;

/**
 * Runs the app under Robolectric with its server settings pointed at this machine: before the app
 * is created in a sandbox, it starts that sandbox's study server stand-in, which sets the app's
 * server settings (system properties study.base_url and study.reset_url) to its loopback port.
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		sandbox.bootstrappedClass(StudyServer.class).getMethod("start").invoke(null);
		super.beforeTest(sandbox, method, bootstrappedMethod);
	}
}
