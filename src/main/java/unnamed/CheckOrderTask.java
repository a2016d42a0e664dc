/*
 * Queries the server for an order's status in the background, then maps the reply on the UI thread
 * to one handler message. The message keeps the order id as obj.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckOrderTask extends AsyncTask
{
	private CyledorPaySdk client;
	@Override
	protected final Object doInBackground(java.lang.Object... params)
	{
		String back = PayUtils.postForm(CyledorPaySdk.appKey, CyledorPaySdk.secretKey, "order", "checkOrderStatus", PayUtils.signParams(client.orderId), client.timeDifference);
		Log.d("test", "sendPost-----------" + back);
		return back;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		String back = (String) result;
		// A null or empty reply sends no message at all, so the caller's handler hears nothing.
		if(back != null && !"".equals(back))
		{
			Message msg = new Message();
			// 90001 is the default, kept when status is not "ok" or data is anything other than
			// "0", "1" or "2".
			msg.what = 90001;
			msg.obj = client.orderId;
			try
			{
				JSONObject jsonResults = new JSONObject(back);
				String status = jsonResults.get("status").toString();	
				String data = jsonResults.get("data").toString();
				Log.d("test", "data----------" + data);

				// Example: {"status":"ok","data":"1"} gives what 90000, and data "0" gives 90003.
				// The progress dialog closes only for an "ok" status.
				if("ok".equals(status))
				{

					ProgressDialogHolder.dismissProgress();

					if("1".equals(data))
					{
						msg.what = 90000;
					}
					else if("0".equals(data))
					{
						msg.what = 90003;
						Log.d("test", "keep");
					}
					else if("2".equals(data))
					{
						msg.what = 90001;
					}
				}

			}
			catch(JSONException e)
			{
				// After the alert, the message still goes out with what 90001.
				PayUtils.showAlert((Activity) CyledorPaySdk.context, "错误", "同步失败", android.R.drawable.ic_dialog_alert);
			}
			client.handler.sendMessage(msg);
		}
	}

	public CheckOrderTask(CyledorPaySdk client)
	{
		this.client = client;
	}
}
