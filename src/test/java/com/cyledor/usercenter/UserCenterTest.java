/*
 * Robolectric tests of the pay SDK against a PayServer started once for the class. They cover
 * initialisation and time sync, order checking, proxy choice in postRequest, and both outcomes of
 * a no-login purchase, with and without the Alipay package. Messages reach a handler on the main
 * looper that records each as "what obj", so results are compared as plain strings.
 */
package com.cyledor.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.android.app.AlixPayService;
import com.alipay.android.app.IAlixPay;
import com.ixlenor.main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import payserver.PayServer;
import unnamed.CyledorPaySdk;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	private final List<String> got = new ArrayList<String>();
	private final Handler game = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(msg.what + " " + msg.obj);
		}
	};
	private Activity activity;

	@BeforeClass
	public static void startPayServer() throws Exception {
		PayServer.start();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Polls at most 500 times, idling the main looper and sleeping 10 ms each round, about 5 s in
	 * all. Idling is what delivers messages posted from background threads to game. The final
	 * assertTrue fails the test on timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void initStoresTheKeysAndSyncStoresTheServerOffset() throws Exception {
		SharedPreferences prefs = activity.getSharedPreferences("cyledorSDK", Context.MODE_PRIVATE);
		// A nonzero seed, so the second sync must visibly reset the stored offset.
		prefs.edit().putLong("timeDifference", 5000).commit();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With background data switched off the sync ends in 80000; with it switched on, in 80001.
		shadowOf(cm).setBackgroundDataSetting(false);
		new Init(activity, game).initSDK("app1", "secret1", "1.0");
		assertEquals("app1 secret1 1.0", prefs.getString("app_key", null) + " " + prefs.getString("secret_key", null) + " " + prefs.getString("appv", null));
		waitFor(() -> got.size() == 1);
		assertEquals("80000 null", got.get(0));

		shadowOf(cm).setBackgroundDataSetting(true);
		new Init(activity, game).initSDK("app1", "secret1", "1.0");
		waitFor(() -> got.size() == 2);
		assertEquals("80001 null", got.get(1));
		// The delta of 2 accepts an offset within 2 of zero after syncing with the local server.
		assertEquals(0, prefs.getLong("timeDifference", 5000), 2);
	}

	@Test
	public void checkOrderAsksForTheGivenOrder() throws Exception {
		// The order id comes back as msg.obj, so the record reads "90001 o7".
		new CyledorPaySdk(activity).checkOrder("o7", game);
		waitFor(() -> !got.isEmpty());
		assertEquals("[90001 o7]", got.toString());
	}

	@Test
	public void postRequestUsesTheCarrierProxyOnlyOnAMobileNetwork() throws Exception {
		CyledorPaySdk sdk = new CyledorPaySdk(activity);
		// A string that is not a URL yields null rather than an exception.
		assertNull(sdk.postRequest("x", "no url"));
		String url = "http://uapi.punchbox.org/v1/unit/serverTime";
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// nothing listens at the proxy
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		try {
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
			// On a mobile network the request goes through the unanswered proxy and returns null,
			// while on Wi-Fi the same URL reaches the server.
			assertNull(sdk.postRequest("x", url));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(sdk.postRequest("x", url).startsWith("{\"status\":\"ok\""));
	}

	@Test
	public void anOrderGoesToAlipayAndTheUnpaidAnswerCancelsIt() throws Exception {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		// Registers the Alipay package and binds its service intent to a stub that records each
		// order string before answering as the stock AlixPayService does.
		shadowOf(activity.getPackageManager()).installPackage(alipay);
		final List<String> handed = new ArrayList<String>();
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(IAlixPay.class.getName()).setPackage(alipay.packageName),
				new ComponentName(alipay.packageName, "AlixPayService"), new AlixPayService() {
					@Override
					public String Pay(String orderInfo) {
						handed.add(orderInfo);
						return super.Pay(orderInfo);
					}
				});

		new SingleGamePay(activity).InitNologinPay(new ProductInfo("100", "6", "100U币"), game);
		// The order-number progress dialog shows at once and has been dismissed by the time a
		// result reaches game.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !got.isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		String id = SingleGamePay.orderId;
		assertNotNull(id);
		// The order string holds the order id, subject and price; the coin count is not part of
		// it.
		assertEquals("[out_trade_no=\"" + id + "\"&subject=\"100U币\"&total_fee=\"6\"]", handed.toString());
		// The stock service's answer produces 90002 with the order id.
		assertEquals("[90002 " + id + "]", got.toString());
	}

	@Test
	public void withoutAlipayThePayStepOffersItsInstaller() throws Exception {
		// No Alipay package is registered here, so pay takes the installer branch.
		new SingleGamePay(activity).InitNologinPay(new ProductInfo("100", "6", "100U币"), game);
		// the progress dialogs are AlertDialogs too
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.confirm_install_hint), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.confirm_install), shadowOf(dialog).getMessage());

		// Clicking confirm must start the system installer on the cached APK, which has to be
		// readable.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).canRead());
		// The installer branch sends nothing to the game's handler.
		assertTrue(got.isEmpty());
	}
}
