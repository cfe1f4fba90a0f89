package com.zsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melnorio.sdk.ui.ConfirmDialog;
import com.melnorio.sdk.ui.DialogCallback;
import com.zsdk.base.PayCallBack;
import com.zsdk.base.SDKCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing SDK's pay client. It keeps its pay points and answers each pay on the
 * main thread, unpaid unless a test has called setPaid(true); its exit prompt is a ConfirmDialog.
 */
public class UCPay {
	private static final String TAG = "UCPay";
	private static boolean paid = false;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Activity activity;
	private UCConfig[] configs;
	private PayCallBack callBack;
	private ConfirmDialog exitDialog;

	public static class UCConfig {
		private final String id, price, name, migu, unicom, telecom;

		public UCConfig(String id, String price, String name, String migu, String unicom, String telecom) {
			this.id = id;
			this.price = price;
			this.name = name;
			this.migu = migu;
			this.unicom = unicom;
			this.telecom = telecom;
		}
	}

	public UCPay(String name, int current_version, boolean debug, String gameid, String version,
			String channelid, String version_arg, String uid) {
		Log.i(TAG, "UCPay " + name + " " + current_version + " " + gameid + " " + version + " "
				+ channelid + " " + version_arg + " " + uid);
	}

	/** Only a test's own call makes the pays answer paid. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public void Init(Activity activity, UCConfig[] configs, PayCallBack callBack) {
		this.activity = activity;
		this.configs = configs;
		this.callBack = callBack;
		Log.i(TAG, "Init " + configs.length + " points");
	}

	public void Pay(String pointid, String position, String level, String province, String city) {
		Log.i(TAG, "Pay " + pointid + " " + position + " " + level + " " + province + " " + city);
		UCConfig point = null;
		for (UCConfig c : configs) {
			if (c.id.equals(pointid))
				point = c;
		}
		// A point missing from the table fails with Result 0; else 1 is paid and 2 unpaid.
		final int result = point == null ? 0 : paid ? 1 : 2;
		final String code = point == null ? "no point" : paid ? "paid" : "unpaid";
		final String price = point == null ? "0" : point.price;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onResult(result, code, price, "stub", "");
			}
		});
	}

	/** Shows the exit prompt and hands on 3 (confirm), 2 (cancel) or 0 (could not show). */
	public void onKeyDown(boolean exit, final SDKCallBack sdkCallBack) {
		if (exitDialog == null) {
			Map<String, String[]> art = new HashMap<String, String[]>();
			art.put("1", new String[] { null, "exit_panel", null, null, null, "exit_ok", "exit_cancel" });
			exitDialog = new ConfirmDialog(activity, art);
		}
		exitDialog.show("1", new DialogCallback() {
			@Override
			public void onResult(int code) {
				if (code == 1)
					return;
				if (code != 0)
					exitDialog.dismiss();
				sdkCallBack.onResult(code, null);
			}
		});
	}

	public void onDestroy() {
		if (exitDialog != null)
			exitDialog.dismiss();
		exitDialog = null;
	}
}
