package com.melnorio.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.List;

/**
 * The game's Unity activity: the game's ids from the manifest's meta-data, one pay at a time, and
 * the device's province and city for each pay.
 */
public abstract class BaseActivity extends UnityPlayerActivity {
	protected static final String TAG = "BaseActivity";

	protected Handler handler = new Handler(Looper.getMainLooper());

	protected String gameid;
	protected String version;
	protected String channelid;
	protected String version_arg;

	/** The pay point under way. */
	protected String pointid;
	private boolean paying = false;

	protected String m_province;
	protected String m_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// aapt turns a bare number into an int.
			gameid = String.valueOf(meta.get("gameid"));
			version = String.valueOf(meta.get("version"));
			channelid = String.valueOf(meta.get("channelid"));
			version_arg = String.valueOf(meta.get("version_arg"));
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "no meta-data", e);
		}
		// After the subclass's onCreate, which starts the stats agent.
		handler.post(new Runnable() {
			@Override
			public void run() {
				findLocation();
			}
		});
	}

	/** Looks up the province and city of the last known location; no lookup, no LocInfo. */
	private void findLocation() {
		if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
			return;
		}
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = null;
		for (String provider : lm.getProviders(true)) {
			if (location == null)
				location = lm.getLastKnownLocation(provider);
		}
		if (location == null)
			return;
		try {
			List<Address> list = new Geocoder(this).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (list == null || list.isEmpty())
				return;
			Address address = list.get(0);
			m_province = address.getAdminArea();
			m_city = address.getLocality();
			LocInfo(m_province, address.getPostalCode(), m_city);
		} catch (IOException e) {
			Log.e(TAG, "no address", e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			findLocation();
	}

	/** One pay at a time: while a pay has not finished, another is refused. */
	protected boolean can_pay(String pointid, String position, String level, int type) {
		if (paying) {
			toastMsg("支付进行中，请稍候");
			return false;
		}
		paying = true;
		this.pointid = pointid;
		return true;
	}

	protected void payFinish(boolean success, String price) {
		Log.i(TAG, "payFinish " + pointid + " " + success + " " + price);
		paying = false;
	}

	protected void toastMsg(final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected abstract void LocInfo(String province, String postalCode, String city);

	public abstract void pay(String pointid, String position, String level, int type);

	public abstract void SplashFinish();

	public abstract void MoreGame();

	public abstract void ReissueOrder();

	public abstract void GamePause();

	public abstract void ExitGame();

	public abstract void dataPay(String unpaypoints);
}
