/*
 * Negative-button listener for the install confirm dialog; its onClick body is empty.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	CancelClickListener(ApkInstaller installer)
	{
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// cancel install
	}
}
