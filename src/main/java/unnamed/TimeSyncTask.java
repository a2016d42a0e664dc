/*
 * Measures the offset between server and device clocks. doInBackground posts to a server time
 * endpoint and returns the body, a status line or an exception message. onPostExecute parses it as
 * JSON, stores server minus local seconds under "timeDifference" in shared preferences, and
 * messages the host's handler: 80001 on success, 80002 otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class TimeSyncTask extends AsyncTask {

	private CyledorPaySdk host;

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchServerTime();
	}

	@Override
	protected final void onPostExecute(Object res) {
		// A status line or error message is not JSON, so parsing throws and the code becomes
		// 80002.
		String result = (String) res;
		long timeDifference = 0;
		Message msg = new Message();
		msg.what = 80001;
		try {
			JSONObject resultObject = new JSONObject(result);
			String serverTime = resultObject.get("data").toString();
			// An empty value would also make parseLong throw, ending at 80002 either way.
			if ("".equals(serverTime) || serverTime == null) {
				msg.what = 80002;
			}

			// 计算时间差
			long localTime = System.currentTimeMillis() / 1000;
			// Server 1000 against local 990000 ms (990 s) gives 10.
			timeDifference = Long.parseLong(serverTime) - localTime;

			Log.d("test", "timeDifference+" + timeDifference);
			// 保存数据
			CyledorPaySdk.context.getSharedPreferences("cyledorSDK", Context.MODE_PRIVATE).edit()
					.putLong("timeDifference", timeDifference).commit();
		} catch (Exception e) {
			msg.what = 80002;
		}
		// The message is sent even when parsing failed and nothing was stored.
		host.handler.sendMessage(msg);
	}

	public TimeSyncTask(CyledorPaySdk host) {
		super();
		this.host = host;
	}

	/**
	 * 通过http请求获取服务器的Unix时间戳
	 */
	private static String fetchServerTime() {
		String strResult = "";
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://uapi.sdk-server.example/unit/serverTime");
		try {
			HttpResponse httpResponse = httpClient.execute(httppost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.d("test", "strResult" + strResult);
			} else {
				strResult = httpResponse.getStatusLine().toString();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// String.valueOf turns a null message into "null".
			strResult = String.valueOf(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			strResult = String.valueOf(e.getMessage());
		} finally {
			// Done in finally, so the connections are released on every path.
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}
}
