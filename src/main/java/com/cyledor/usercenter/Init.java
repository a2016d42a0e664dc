/*
 * Saves the app id, key and version in the private cyledorSDK preferences, then starts the
 * CyledorPaySdk time sync, which reports to the handler given to the constructor.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import unnamed.CyledorPaySdk;

/**
 * SDK初始化：保存应用的密钥和版本，并与服务器同步时间
 */
public final class Init
{
	private Activity	activity;
	private Handler		handler;

	public Init(Activity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * appId存为app_key，appKey存为secret_key，appVersion存为appv（CyledorPaySdk从这里读取）。
	 * 同步结果以80000/80001/80002发给handler。
	 */
	public final void initSDK(String appId, String appKey, String appVersion)
	{
		// commit() writes synchronously, so the keys are already stored when the sync below
		// starts.
		activity.getSharedPreferences("cyledorSDK", Context.MODE_PRIVATE).edit()
				.putString("app_key", appId)
				.putString("secret_key", appKey)
				.putString("appv", appVersion).commit();
		new CyledorPaySdk(activity).startSync(handler);
	}
}
