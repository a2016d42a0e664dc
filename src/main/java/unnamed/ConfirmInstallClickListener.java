/*
 * Keeps only the path and context from its constructor. A click builds a VIEW intent with the APK
 * MIME type on a file URI and starts it from that context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Positive-button listener: hands the APK at the path to the system package installer.
 */
final class ConfirmInstallClickListener implements DialogInterface.OnClickListener
{
	private final String	apkPath;
	private Context			context;

	ConfirmInstallClickListener(ApkInstaller installer, String path, Context context)
	{
		this.apkPath = path;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
