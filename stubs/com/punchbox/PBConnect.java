package com.punchbox;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the PunchBox ad SDK's connection: no ad server is reached. A banner request is
 * answered at once with a plain empty view of the requested size, handed to the notifier.
 */
public final class PBConnect {

	private static PBConnect instance;

	private final Activity activity;

	private PBConnect(Activity activity) {
		this.activity = activity;
	}

	public static void requestPBConnect(Activity activity, String appId, String secretKey) {
		instance = new PBConnect(activity);
	}

	public static PBConnect getPBConnectInstance() {
		return instance;
	}

	/** Switching to the next ad has nothing to switch to here. */
	public void updateSwitching() {
		if (PBLog.logging) {
			Log.i("PBConnect", "updateSwitching");
		}
	}

	public void getDisplayAd(PBDisplayAdSize size, boolean bottom, PBDisplayAdNotifier notifier) {
		View banner = new View(activity);
		banner.setLayoutParams(new ViewGroup.LayoutParams(size.width, size.height));
		notifier.getDisplayAdResponse(banner);
	}
}
