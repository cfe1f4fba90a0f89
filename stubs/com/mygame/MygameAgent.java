package com.mygame;

import android.app.Activity;
import android.util.Log;

import com.mygame.gameI.listener.MygameAgentInitListener;

/**
 * Stand-in for the stats service: it keeps and logs what it is given.
 */
public class MygameAgent {
	private static final String TAG = "MygameAgent";
	private static Activity activity;
	private static MygameAgentInitListener listener;
	private static String pid;
	private static String city;

	public static void init(Activity a, MygameAgentInitListener l) {
		activity = a;
		listener = l;
		Log.i(TAG, "init " + a);
	}

	public static void setLOC(String p, String c) {
		pid = p;
		city = c;
		Log.i(TAG, "setLOC " + p + " " + c);
	}
}
