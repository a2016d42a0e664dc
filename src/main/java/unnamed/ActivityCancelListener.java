/*
 * Turns a dialog's cancel event into a back-key press on the wrapped activity, so cancelling a
 * dialog behaves like pressing back.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {
	
	private Activity activity;
	
	ActivityCancelListener(Activity activity){
		
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
