/*
 * Background task that first tells the handler an order is being cancelled, using what 90002 and
 * the order id or "no_order_id". It then posts a cancelOrder request and returns the server's
 * reply.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

final class CancelOrderTask extends AsyncTask
{
	private CyledorPaySdk sdk;
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		Message msgCancel = new Message();
		msgCancel.what = 90002;
		// Only the message object falls back to "no_order_id"; signParams below still receives
		// sdk.orderId as it is.
		if (sdk.orderId != null)
		{
			msgCancel.obj = sdk.orderId;
		}
		else
		{
			msgCancel.obj = "no_order_id";
		}
		sdk.handler.sendMessage(msgCancel);
		return PayUtils.postForm(CyledorPaySdk.appKey, CyledorPaySdk.secretKey, "order", "cancelOrder", PayUtils.signParams(sdk.orderId), sdk.timeDifference);
	}

	CancelOrderTask(CyledorPaySdk client)
	{
		this.sdk = client;
	}
}
