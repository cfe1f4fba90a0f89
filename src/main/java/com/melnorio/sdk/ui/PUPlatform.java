package com.melnorio.sdk.ui;

import android.util.Log;

/**
 * Logging for the sdk's ui. Nothing hands it a context, so DebugToast goes to the log too.
 */
public class PUPlatform {
	private static final String TAG = "PUPlatform";
	private static PUPlatform instance;

	public static synchronized PUPlatform getInstance() {
		if (instance == null)
			instance = new PUPlatform();
		return instance;
	}

	public void LogI(String msg) {
		Log.i(TAG, msg);
	}

	public void LogE(String msg) {
		Log.e(TAG, msg);
	}

	public void DebugToast(String msg) {
		Log.d(TAG, msg);
	}
}
