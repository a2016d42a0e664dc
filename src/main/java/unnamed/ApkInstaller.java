/*
 * Copies the bundled APK from assets into the cache directory, shows a progress dialog, then
 * starts ApkInstallTask on a new thread with that path. The dialog and handler fields are
 * package-visible so that task and InstallHandler can use them. If the copy fails, it prints the
 * stack trace and returns before any dialog or thread is created.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * 安装支付宝安全支付服务：把SDK附带的安装包（assets中）复制到缓存目录，后台读取其版本，
 * 再由InstallHandler请用户确认安装
 */
public final class ApkInstaller
{
	/** SDK附带的安装包 */
	static final String	APK_NAME	= "alipay_plugin.apk";

	Context				context;
	Handler				handler;
	ProgressDialog		progressDialog;

	public ApkInstaller(Context context)
	{
		this.context = context;
		this.handler = new InstallHandler(this);
	}

	public final void install()
	{
		String apkPath = context.getCacheDir().getAbsolutePath() + "/" + APK_NAME;
		try
		{
			InputStream in = context.getAssets().open(APK_NAME);
			// REPLACE_EXISTING overwrites a copy left by an earlier run; without it Files.copy
			// would throw FileAlreadyExistsException.
			Files.copy(in, Paths.get(apkPath), StandardCopyOption.REPLACE_EXISTING);
			in.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return;
		}
		progressDialog = PayUtils.showProgressDialog(context, null, "正在检测安全支付服务版本", false);
		new Thread(new ApkInstallTask(this, apkPath)).start();
	}

	/**
	 * 安装包的版本号，读不出安装包时为null
	 */
	final String getApkVersion(PackageInfo info)
	{
		return info != null ? info.versionName : null;
	}

	/**
	 * 安装包在本应用的缓存目录中：让系统的安装程序可以读取它
	 */
	final void installApk(Context context, String version, String path)
	{
		// The false second argument grants read access to everyone, not only to the owner.
		new File(path).setReadable(true, false);
	}
}
