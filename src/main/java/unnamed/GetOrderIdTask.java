/*
 * Builds the getOrderId request in the background from the product's coin count and price plus
 * device, network and locale details taken from CyledorPaySdk's static getters. It posts the
 * request signed through PayUtils with the client's time offset. Back on the UI thread it closes
 * the progress display and stores order_id from the reply into client.orderId. It then hands the
 * order id and product to SingleGamePay.pay.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import com.cyledor.usercenter.ProductInfo;
import com.cyledor.usercenter.SingleGamePay;

import java.util.HashMap;

import org.json.JSONObject;

public final class GetOrderIdTask extends AsyncTask
{
	private CyledorPaySdk client;

	@Override
	protected final Object doInBackground(Object... params)
	{
		// The cast works because createOrder passes a ProductInfo array, which execute hands over
		// as the params array itself; only index 0 is read.
		ProductInfo[] product = (ProductInfo[]) params;
		Log.d("test", CyledorPaySdk.getModel());
		String appKey = CyledorPaySdk.appKey;
		String secretKey = CyledorPaySdk.secretKey;
		String coin_num = product[0].getCoin_num();
		String money = product[0].getMoney();
		// uid and wmac can be "" when the device reports nothing.
		String uid = CyledorPaySdk.getDeviceId(CyledorPaySdk.context);
		String ost = CyledorPaySdk.getDeviceType();
		String dt = CyledorPaySdk.getPlatform();
		String osv = CyledorPaySdk.getOsVersion();
		// getScreenSize casts the static context to Activity, so an order created from a
		// non-Activity context throws here.
		String sr = CyledorPaySdk.getScreenSize();
		String ori = CyledorPaySdk.getOrientation();
		String net = CyledorPaySdk.getNetworkType();
		String app = CyledorPaySdk.appKey;
		String appv = this.client.appVersion;
		String os = CyledorPaySdk.getModel();
		String cc = CyledorPaySdk.getCountry();
		String lang = CyledorPaySdk.getLanguage();
		String sdkVersion = CyledorPaySdk.getSdkVersion();
		// ckid is ANDROID_ID, or the Wi-Fi MAC when that is empty.
		String ckid = this.client.getAndroidId();
		String wmac = CyledorPaySdk.getMacAddress(CyledorPaySdk.context);
		String isp = CyledorPaySdk.getSimOperator();
		String module = "order";
		String act = "getOrderId";
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("coin_num", coin_num);
		dataMap.put("money", money);
		dataMap.put("uid", uid);
		dataMap.put("ost", ost);
		dataMap.put("dt", dt);
		dataMap.put("osv", osv);
		// "jp" is always sent as "0".
		dataMap.put("jp", "0");
		dataMap.put("sr", sr);
		dataMap.put("ori", ori);
		dataMap.put("net", net);
		dataMap.put("app", app);
		Log.d("test", "appkey" + app);
		dataMap.put("appv", appv);
		dataMap.put("os", os);
		dataMap.put("cc", cc);
		dataMap.put("lang", lang);
		dataMap.put("sdk", sdkVersion);
		dataMap.put("ckid", ckid);
		dataMap.put("wmac", wmac);
		dataMap.put("isp", isp);
		Log.d("test", "isp" + isp);
		// Returns the raw reply string or null; onPostExecute receives it unchanged.
		return PayUtils.postForm(appKey, secretKey, module, act, PayUtils.signAndEncode(dataMap), client.timeDifference);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String resultStr = (String) result;
		SingleGamePay.closeProgress();
		// A null or empty reply ends the flow silently: the progress display is closed, but
		// neither pay nor cancel runs.
		if(resultStr != null && !"".equals(resultStr))
		{
			try
			{
				JSONObject jsonResults = new JSONObject(resultStr);
				Object data = jsonResults.get("data");
				// "data" is parsed again as a JSON object, and order_id is read from it. A missing
				// key or parse error cancels the order instead of the pay step.
				JSONObject sonResult = new JSONObject(data.toString());
				client.orderId = sonResult.get("order_id").toString();
				Log.d("test", "--------------" + client.orderId);
				SingleGamePay.pay(client.orderId, client.productInfo);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// The cancel message (what 90002) is delivered to SingleGamePay.handler, replacing
				// the client's current handler.
				client.cancelOrder(SingleGamePay.handler);
			}
		}

	}

	public GetOrderIdTask(CyledorPaySdk client)
	{
		this.client = client;
	}
}
