package com.punchbox;

import android.view.View;

/**
 * Stand-in for the PunchBox ad SDK's display-ad listener: the callbacks MainActivity implements.
 */
public interface PBDisplayAdNotifier {

	void getDisplayAdResponse(View v);

	void getDisplayAdResponseFailed(String error);

	void getDisplayAdUpdate();

	void getDisplayAdHide();
}
