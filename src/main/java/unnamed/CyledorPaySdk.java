/*
 * Central client for the pay flow. The constructor loads the keys, app version and time offset
 * from the "cyledorSDK" preferences and installs a process-wide HTTPS hostname verifier.
 * createOrder, checkOrder, cancelOrder and startSync each start an AsyncTask that reads this
 * object's fields and reports through the stored Handler. The HTTP helpers pick a proxy first,
 * then post a form or stream a file. The static getters gather device, network and locale details
 * for the order request, using the static context, which each new instance overwrites.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.cyledor.usercenter.ProductInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实现用户功能 1、同步时间 2、获取订单号
 * 
 */
public final class CyledorPaySdk
{
	/**
	 * Offset between server and local time, read from the "cyledorSDK" prefs. It is 0 until a sync
	 * has stored one, and every postForm call receives it.
	 */
	long		timeDifference;
	/**
	 * Static, so it is shared by all instances, and the last constructed instance wins.
	 * getScreenSize casts it to Activity, so it must be an Activity for order creation.
	 */
	static Context context;

	/**
	 * Both keys default to "no_key" when the preferences lack them, and they are static, so every
	 * task reads the latest values.
	 */
	static String	appKey		= null;
	static String	secretKey	= null;
	
	/**
	 * Both timeouts are in milliseconds and apply to every upload and download connection.
	 */
	private int			connectTimeout	= 30000;
	private int			readTimeout		= 30000;
	private Proxy		proxy			= null;

	ProductInfo			productInfo;
	/**
	 * Set by checkOrder or by GetOrderIdTask after a successful reply, and read by CheckOrderTask
	 * and CancelOrderTask.
	 */
	String				orderId			= null;
	String				appVersion		= null;

	/**
	 * startSync, checkOrder and cancelOrder each replace it, so the most recent caller's handler
	 * receives all later results.
	 */
	Handler				handler			= null;

	public CyledorPaySdk(Context context)
	{
		this.context = context;
		// setDefaultHostnameVerifier affects every HttpsURLConnection opened afterwards in the
		// process, not only this SDK's.
		HttpsURLConnection.setDefaultHostnameVerifier(new SdkHostnameVerifier(this));
		SharedPreferences sharedPreferences = this.context.getSharedPreferences("cyledorSDK", Context.MODE_PRIVATE);
		timeDifference = sharedPreferences.getLong("timeDifference", 0l);
		sharedPreferences.getString("login_token", "no_login");
		appKey = sharedPreferences.getString("app_key", "no_key");
		secretKey = sharedPreferences.getString("secret_key", "no_key");
		appVersion = sharedPreferences.getString("appv", "no_appv");
		new PayUtils(secretKey);
	}

	/**
	 * Sets a proxy only on a mobile network whose system default host is non-null. Otherwise no
	 * proxy is used.
	 */
	private void configureProxy()
	{
		// Resetting first drops a proxy chosen earlier, for example after a switch from mobile
		// data to Wifi.
		proxy = null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) // using
																									// cmwap
		{
			String proxyHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if(proxyHost != null)
			{
				InetSocketAddress address = new InetSocketAddress(proxyHost, port);
				proxy = new Proxy(Proxy.Type.HTTP, address);
			}
		}
	}

	public final void createOrder(ProductInfo info)
	{
		this.productInfo = info;
		// GetOrderIdTask reads only index 0; the two nulls are never used.
		new GetOrderIdTask(this).execute(new ProductInfo[] { info, null, null });
	}

	/**
	 * 查询订单状态
	 * 
	 * @param orderId
	 * @param handler
	 */
	public final void checkOrder(String orderId, Handler handler)
	{
		Log.d("test", "Order_id-------" + orderId);
		this.orderId = orderId;
		this.handler = handler;
		// CheckOrderTask ignores its params; everything it needs comes from this object.
		new CheckOrderTask(this).execute(new String[] { null, null, null });
	}

	public final String postRequest(String data, String urlString)
	{
		// The proxy is re-evaluated on each request, because the network may have changed since
		// the last one.
		configureProxy();
		return _postRequest(data, urlString);
	}

	private String _postRequest(String data, String urlString)
	{
		HttpURLConnection conn = null;
		String result = null;

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The whole payload travels as the single form field "requestData", URL-encoded as UTF-8.
		params.add(new BasicNameValuePair("requestData", data));

		try
		{
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			URL url = new URL(urlString);

			// 如果有代理，则进一步编码
			if(proxy != null)
			{
				conn = (HttpURLConnection) url.openConnection(proxy);
			}
			else
			{
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoOutput(true);
			conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
			conn.connect();

			OutputStream ost = conn.getOutputStream();
			entity.writeTo(ost);
			ost.flush();

			// getInputStream throws an IOException for HTTP error statuses, so those also end in a
			// null result.
			InputStream in = conn.getInputStream();
			result = PayUtils.readStream(in);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// null means any network or I/O failure; the finally block still disconnects.
			return null;
		}
		finally
		{
			if(conn != null)
			{
				conn.disconnect();
			}
		}
		return result;
	}

	public final boolean downloadFile(String urlString, String savePath)
	{
		configureProxy();
		return _downloadFile(urlString, savePath);
	}

	public final void cancelOrder(Handler handler)
	{
		this.handler = handler;
		new CancelOrderTask(this).execute(new String[] { null, null, null });
	}

	private boolean _downloadFile(String urlString, String savePath)
	{
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL(urlString);
			// 如果有代理，则进一步编码
			if(proxy != null)
			{
				conn = (HttpURLConnection) url.openConnection(proxy);
			}
			else
			{
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			File file = new File(savePath);
			// FileOutputStream truncates an existing file, so an older download at savePath is
			// overwritten.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int readed;
			// Copies in chunks of up to 1024 bytes until read returns 0 or -1.
			while((readed = in.read(buffer)) > 0)
			{
				fos.write(buffer, 0, readed);
			}
			fos.close();
			in.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			// false on any IOException; bytes already written may remain at savePath.
			return false;
		}
		return true;
	}

	/**
	 * 同步时间
	 * 
	 * @param handler
	 */
	public final void startSync(Handler handler)
	{
		this.handler = handler;
		Message msgFailure = new Message();
		ConnectivityManager mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNI = mCM.getActiveNetworkInfo();
		// Sync needs both an active network and the background data setting. Otherwise the handler
		// gets what 80000 and no task starts.
		boolean backgroundDataEnabled = mNI != null && mCM.getBackgroundDataSetting();
		if(!backgroundDataEnabled)
		{
			msgFailure.what = 80000;
			this.handler.sendMessage(msgFailure);
		}
		else
		{
			new TimeSyncTask(this).execute(new String[] { null, null, null });
		}
	}

	// 获取机型
	public static String getModel()
	{
		String model = "";
		// A null or empty model becomes "".
		if(!"".equals(Build.MODEL) && Build.MODEL != null)
		{
			model = Build.MODEL;
		}
		return model;
	}

	/**
	 * 获取设备IMEI号
	 * 
	 * @param context
	 *            上下文
	 * @return IMEI
	 */
	public static String getDeviceId(Context context)
	{
		String uid = null;
		if(context != null)
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			uid = tm.getDeviceId();
			// Null and empty ids both become "", so a non-null context never yields null; only a
			// null context returns null.
			if("".equals(uid) || uid == null)
			{
				uid = "";
			}
			return uid;
		}
		return uid;
	}

	/**
	 * 获取MAC地址
	 * 
	 * @param context
	 *            上下文
	 * @return MAC
	 */
	public static String getMacAddress(Context context)
	{
		String macAddress = null;
		if(context != null)
		{
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
			Log.d("test", "mac++  " + wifiInfo.getMacAddress());
			// Same rule as getDeviceId: "" for a missing MAC, and null only when context is null.
			if("".equals(macAddress) || macAddress == null)
			{
				macAddress = "";
			}
			return macAddress;
		}
		return macAddress;
	}

	// 获取操作系统版本号
	public static String getOsVersion()
	{
		Log.d("test", "osv" + android.os.Build.VERSION.RELEASE);
		String osv = android.os.Build.VERSION.RELEASE;
		if("".equals(osv) || osv == null)
		{
			osv = "";
		}
		return osv;
	}

	// 获取屏幕宽高
	public static String getScreenSize()
	{
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d("test", dm.widthPixels + "," + dm.heightPixels);
		// Formatted as "width,height", for example "1080,1920".
		return dm.widthPixels + "," + dm.heightPixels;
	}

	// 判断是否是模拟器
	public static String getDeviceType()
	{
		String deviceId = "";
		String phoneFlag = "Android";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
		// 模拟器
		if("000000000000000".equalsIgnoreCase(deviceId))
		{
			phoneFlag = "Android模拟器";
		}
		return phoneFlag;
	}

	public static String getPlatform()
	{
		return "Android";
	}

	// 判断是横屏还是竖屏
	public static String getOrientation()
	{
		String ori = "";
		// Any orientation other than landscape or portrait, such as an undefined one, gives
		// "Unknown".
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			ori = "Landscape";
		}
		else if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			ori = "Portrait";
		}
		else
		{
			ori = "Unknown";
		}
		return ori;
	}

	// 判断网络类型
	public static String getNetworkType()
	{
		String netType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// Wifi is checked first, and connected or connecting wins, so a device with both networks
		// up reports "Wifi".
		if(wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)
		{ // Wifi网络
			netType = "Wifi";
		}
		else
		{
			NetworkInfo.State mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			if(mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)
			{ // 手机网络
				netType = "移动网络";
			}
			else
			{
				netType = "其他";
			}
		}
		return netType;
	}

	// 地区
	public static String getCountry()
	{
		String cc = Locale.getDefault().getCountry();
		if("".equals(cc) || cc == null)
		{
			cc = "";
		}
		return cc;
	}

	// 语言
	public static String getLanguage()
	{
		String lang = Locale.getDefault().getLanguage();
		if("".equals(lang) || lang == null)
		{
			lang = "";
		}
		return lang;
	}

	// sdk版本号
	public static String getSdkVersion()
	{
		return "1.0A";
	}

	public final String getAndroidId()
	{
		String ckid = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		if("".equals(ckid) || ckid == null)
		{
			// Falls back to the Wi-Fi MAC when ANDROID_ID is null or empty; that value may itself
			// be "".
			ckid = getMacAddress(context);
		}
		return ckid;
	}

	public static String getSimOperator()
	{

		String isp = "";
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// "" when the SIM reports no operator code.
		if(!"".equals(mgr.getSimOperator()) && mgr.getSimOperator() != null)
		{
			isp = mgr.getSimOperator();
		}
		return isp;
	}
}
