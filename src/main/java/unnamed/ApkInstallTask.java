/*
 * Runs off the UI thread to read an APK archive's package info and calls installApk when a version
 * can be derived. It then reports the path to the installer's handler with what 2.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

final class ApkInstallTask implements Runnable
{
	private final String apkPath;
	private ApkInstaller installer;

	ApkInstallTask(ApkInstaller installer, String strApkPath)
	{
		this.installer = installer;
		this.apkPath = strApkPath;
	}
	
	@Override
	public final void run()
	{
		PackageManager pm = this.installer.context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(this.apkPath, PackageManager.GET_META_DATA);
		String version = this.installer.getApkVersion(info);
		// A null version skips installApk, but the what 2 message is still sent, so InstallHandler
		// shows its confirm dialog either way.
		if(version != null)
		{
			this.installer.installApk(this.installer.context, version, this.apkPath);
		}
		Message msg = new Message();
		msg.what = 2;
		msg.obj = this.apkPath;
		this.installer.handler.sendMessage(msg);
	}
}
