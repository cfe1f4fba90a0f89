package com.zmini.tools.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the tools library's uid: one per install, made once and kept in SharedPreferences.
 */
public class JUidUtils {
	private final SharedPreferences prefs;

	private JUidUtils(Context context) {
		prefs = context.getSharedPreferences("juid", Context.MODE_PRIVATE);
	}

	public static JUidUtils getInstance(Context context) {
		return new JUidUtils(context);
	}

	public String getUid() {
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = UUID.randomUUID().toString();
			prefs.edit().putString("uid", uid).apply();
		}
		return uid;
	}
}
