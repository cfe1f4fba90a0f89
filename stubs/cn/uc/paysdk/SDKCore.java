package cn.uc.paysdk;

import android.app.Application;

/**
 * Stand-in for the billing SDK's environment: it keeps the application.
 */
public class SDKCore {
	private static Application application;

	public static void registerEnvironment(Application app) {
		application = app;
	}
}
