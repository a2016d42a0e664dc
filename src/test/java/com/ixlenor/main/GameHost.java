package com.ixlenor.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alipay.android.app.AlixPayService;
import com.alipay.android.app.IAlixPay;
import com.ixlenor.view.MainControl;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import payserver.PayServer;

/**
 * The host's part for running the game as a device would: sounds the media player accepts, the pay
 * server, the activity through its lifecycle, and the surface created so MainControl's own loop
 * paints into the screen bitmap. Input goes through the activity as a finger or key would.
 */
public final class GameHost {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final MainControl control;
	public final ScreenSurface screen;
	private final Thread loop;

	private GameHost(boolean alipayInstalled) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		PayServer.start();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
		if (alipayInstalled) {
			PackageInfo alipay = new PackageInfo();
			alipay.packageName = "com.alipay.android.app";
			shadowOf(app.getPackageManager()).installPackage(alipay);
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
					new Intent(IAlixPay.class.getName()).setPackage(alipay.packageName),
					new ComponentName(alipay.packageName, "AlixPayService"), new AlixPayService());
		}
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
		activity = controller.get();
		control = (MainControl) ((ViewGroup) activity.findViewById(R.id.main_layout)).getChildAt(0);
		screen = Shadow.extract(control);
		screen.create(WIDTH, HEIGHT);
		loop = ReflectionHelpers.getField(control, "thread");
	}

	public static GameHost launch() throws Exception {
		return new GameHost(false);
	}

	public static GameHost launch(boolean alipayInstalled) throws Exception {
		return new GameHost(alipayInstalled);
	}

	/**
	 * Runs an action between two frames, as the game's loop itself would (for example
	 * MainControl.MainInit), so no scene is changed while it is painted.
	 */
	public void between(Runnable action) throws InterruptedException {
		if (!screen.painting.tryLock(5, TimeUnit.SECONDS)) {
			throw new IllegalStateException("the game's loop is stuck in a frame");
		}
		try {
			action.run();
		} finally {
			screen.painting.unlock();
		}
	}

	/** Enters a scene between two frames, as the game does, and lets it paint once. */
	public void enter(int state) throws InterruptedException {
		between(() -> MainControl.MainInit(state, true));
		frames(2);
	}

	/**
	 * Lets the game's loop paint n more frames, handling the messages it sends meanwhile. Counting
	 * posted frames rather than time keeps input in step with the loop on a slow machine.
	 */
	public void frames(int n) throws InterruptedException {
		int target = screen.posted() + n;
		for (int i = 0; i < 1000 && screen.posted() < target && loop.isAlive(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, painting, until done holds (at most 200 frames); returns whether it does. */
	public boolean until(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			frames(1);
		}
		return done.getAsBoolean();
	}

	/** A finger's down, move or up (a MotionEvent action) at a point of the screen, in screen pixels. */
	public void touch(int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		control.dispatchTouchEvent(e);
		e.recycle();
		frames(3);
	}

	/** A tap at a point of the screen, in screen pixels. */
	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at a point of the 480x320 layout that the menu scenes are centred in. */
	public void tapLayout(float x, float y) throws InterruptedException {
		tap(x + MainControl.mx, y + MainControl.my);
	}

	/** A tap on the middle of a rect of the 480x320 layout, such as a scene's button. */
	public void tapLayout(Rect r) throws InterruptedException {
		tapLayout(r.centerX(), r.centerY());
	}

	public void back() throws InterruptedException {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(3);
	}

	/** Ends the game's loop (it stops on an interrupt) and the activity. */
	public void close() throws InterruptedException {
		loop.interrupt();
		loop.join(5000);
		controller.pause().stop().destroy();
	}
}
