/*
 * Main-thread handler for ApkInstaller. On what 2, sent by ApkInstallTask with the APK path, it
 * dismisses the installer's progress dialog and asks the user to confirm the install. Other codes
 * fall to the default case and do nothing. Exceptions are caught and printed, so a failed dialog
 * does not crash the looper.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixlenor.main.R;

final class InstallHandler extends Handler
{
	private ApkInstaller installer;

	InstallHandler(ApkInstaller installer)
	{
		this.installer = installer;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			switch(msg.what)
			{
				// get installapk path
				case 2:
				{
					// close the progress dialog before asking to install
					try
					{
						if(this.installer.progressDialog != null)
						{
							this.installer.progressDialog.dismiss();
							// Nulling the field after dismiss keeps a later message from
							// dismissing the same dialog again.
							this.installer.progressDialog = null;
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					String apkPath = (String) msg.obj;
					Context context = this.installer.context;
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(context.getResources().getString(R.string.confirm_install_hint));
					builder.setMessage(context.getResources().getString(R.string.confirm_install));
					// ConfirmInstallClickListener gets the path and context, so the positive
					// button can act on this APK.
					builder.setPositiveButton(R.string.Ensure, new ConfirmInstallClickListener(this.installer, apkPath, context));
					builder.setNegativeButton(context.getResources().getString(R.string.Cancel), new CancelClickListener(this.installer));
					builder.show();
					break;
				}
				default:
					break;
			}
			// Handler's own handleMessage does nothing by default.
			super.handleMessage(msg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
