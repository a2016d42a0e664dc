/*
 * Holds the one progress dialog shared by the payment handlers; dismissProgress closes it and
 * clears the field, so a second call does nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;

public final class ProgressDialogHolder {
	static ProgressDialog progressDialog = null;
	static Handler handler = null;

	static {
		new PayResultHandler();
	}

	public static void dismissProgress() {
		try {
			if (null != progressDialog) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
