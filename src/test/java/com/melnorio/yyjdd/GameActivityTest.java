/*
 * Drives the game's launcher activity under Robolectric through its start, pays, exit prompt,
 * location lookup, toasts and game notices, and checks the product table and Config lookups.
 * Results are read from what the stubs log under their tags and from Robolectric's shadows of
 * toasts, dialogs and permissions. Work posted to the main looper runs only once the looper idles,
 * so tests call idle() before checking it.
 */
package com.melnorio.yyjdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zsdk.core.UCPay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	// ConfirmDialog's fixed button ids
	private static final int CONFIRM = 1977184519;
	private static final int CANCEL = 1148131142;

	/** Answers every address lookup with the address that the test gives. */
	@Implements(Geocoder.class)
	public static class ShadowFixedGeocoder {
		/**
		 * Static because Robolectric creates the shadow itself; locate() sets it before start, and
		 * getFromLocation ignores its arguments, so the zero-coordinate Location still resolves to
		 * this address.
		 */
		static Address address;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return Collections.singletonList(address);
		}
	}

	private static GameActivity start() throws Exception {
		// StartApp.launch() starts whatever launcher the manifest names and runs it through
		// setup(); the cast holds only while that launcher is GameActivity.
		return (GameActivity) StartApp.launch().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}

	private static String last(List<String> msgs) {
		return msgs.get(msgs.size() - 1);
	}

	/** The device's last known location, and its address. */
	private static void locate(Application app) {
		ShadowLocationManager lm = shadowOf(app.getSystemService(LocationManager.class));
		// Enabled so that getProviders(true) in findLocation returns this provider and reads its
		// last known location.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, new Location(LocationManager.NETWORK_PROVIDER));
		Address address = new Address(Locale.CHINA);
		address.setAdminArea("四川省");
		address.setLocality("成都市");
		address.setPostalCode("610000");
		ShadowFixedGeocoder.address = address;
	}

	@Test
	public void startInitialisesPaySdkWithTable() throws Exception {
		GameActivity activity = start();
		assertTrue(activity.getApplication() instanceof MyApplication);
		assertTrue(log("UCPay").contains("Init 3 points"));
	}

	@Test
	public void payRunsOneAtATimeAndAnswersUnity() throws Exception {
		GameActivity activity = start();
		// The second pay comes while the first is still marked as paying, so can_pay refuses it
		// with a toast and only point 2 reaches UCPay and Unity.
		activity.pay("2", "shop", "1", 0);
		activity.pay("3", "shop", "1", 0);
		idle();
		assertEquals(Arrays.asList("CommonSDK_obj SDKCallBack pay|2|6|2|unpaid|stub"), log("Unity"));
		assertEquals("支付进行中，请稍候", ShadowToast.getTextOfLatestToast());

		// payFinish ended the first pay, so the next one runs
		UCPay.setPaid(true);
		// Pay reads the static paid flag when called and fixes its result before posting, so
		// resetting the flag before idle() still yields a paid answer and keeps it from leaking
		// into later tests.
		activity.pay("3", "shop", "1", 0);
		UCPay.setPaid(false);
		idle();
		assertEquals("CommonSDK_obj SDKCallBack pay|3|10|1|paid|stub", last(log("Unity")));
	}

	@Test
	public void exitAsksAndFinishesOnConfirm() throws Exception {
		GameActivity activity = start();
		activity.ExitGame();
		idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// Cancel hands on 2, which UCPay dismisses and the game is expected to report to Unity as
		// exitgame|false without finishing.
		prompt.findViewById(CANCEL).performClick();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());

		activity.ExitGame();
		idle();
		prompt.findViewById(CONFIRM).performClick();
		assertEquals(Arrays.asList("CommonSDK_obj SDKCallBack exitgame|false",
				"CommonSDK_obj SDKCallBack exitgame|true"), log("Unity"));
		assertTrue(activity.isFinishing());
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ShadowFixedGeocoder.class)
	public void locationGoesToStatsAndToEachPay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		locate(app);

		GameActivity activity = start();
		// Permission was granted before start, so the lookup posted from onCreate runs during
		// launch and the stats agent gets the postal code and city.
		assertEquals("setLOC 610000 成都市", last(log("MygameAgent")));
		activity.pay("1", "shop", "1", 0);
		assertEquals("Pay 1 shop 1 四川省 成都市", last(log("UCPay")));
	}

	@Test
	@org.robolectric.annotation.Config(shadows = ShadowFixedGeocoder.class)
	public void locationAsksForPermissionAndLooksUpOnceGranted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		locate(app);

		GameActivity activity = start();
		// Without the permission, findLocation asks for it and returns, so nothing reaches the
		// stats agent yet.
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked));
		assertFalse(log("MygameAgent").contains("setLOC 610000 成都市"));

		shadowOf(app).grantPermissions(asked);
		// Called directly, so findLocation runs at once and no idle() is needed before the check.
		activity.onRequestPermissionsResult(1, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("setLOC 610000 成都市", last(log("MygameAgent")));
	}

	@Test
	public void toastMsgDropsGamepause() throws Exception {
		GameActivity activity = start();
		// The test expects GameActivity's toastMsg to drop this exact text rather than show it.
		activity.toastMsg("gamepause");
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
		activity.toastMsg("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gameNoticesAreLogged() throws Exception {
		GameActivity activity = start();
		activity.SplashFinish();
		activity.MoreGame();
		activity.ReissueOrder();
		activity.GamePause();
		activity.dataPay("1,2");
		// Exactly three messages are expected under this tag, so MoreGame, ReissueOrder and the
		// start itself must log nothing here.
		assertEquals(Arrays.asList("-----SplashFinish-----", "-----GamePause-----", "-----dataPay-----"),
				log("BaseActivity"));
	}

	@Test
	public void destroyReleasesPaySdk() throws Exception {
		ActivityController<?> controller = StartApp.launch();
		((GameActivity) controller.get()).ExitGame();
		idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// Tearing the activity down must dismiss the exit prompt still showing.
		controller.pause().stop().destroy();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void tableSkipsHeaderAndEmptyRowsAndIsReadOnce() {
		Application app = RuntimeEnvironment.getApplication();
		List<Object[]> list = BaseConfigs.getPID(app);
		// Three rows remain once the header and empty rows are skipped, matching the 3 points
		// UCPay is initialised with.
		assertEquals(3, list.size());
		assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(list.get(0)[BaseConfigs.ID_S],
				list.get(1)[BaseConfigs.ID_S], list.get(2)[BaseConfigs.ID_S]));
		// A second call must return the same list instance, so the table is read only once.
		assertSame(list, BaseConfigs.getPID(app));
	}

	@Test
	public void configLooksPointsUp() {
		Config config = new Config(RuntimeEnvironment.getApplication());
		assertEquals("2", config.getPriceByID("1"));
		assertEquals("豪华礼包", config.getNameByID("3"));
		assertEquals(3, config.ucConfig.length);
	}
}
