/*
 * Background body of AlixPayer.pay. It waits until the service is bound, registers the callback,
 * calls Pay with the order info and clears the paying flag. It then unregisters, unbinds and sends
 * the result string to the handler. Any exception sends its toString instead, with the same what.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PayRunnable implements Runnable
{
	private final String	orderInfo;
	private final int		msgWhat;
	private final Handler	handler;

	private AlixPayer		payer;

	PayRunnable(AlixPayer alixPayer, final String orderInfo, final int msgWhat, final Handler handler)
	{
		this.payer = alixPayer;
		this.orderInfo = orderInfo;
		this.msgWhat = msgWhat;
		this.handler = handler;
	}

	public final void run()
	{
		try
		{
			synchronized(payer.lock)
			{
				// The check is made under the lock, so a service that connected first is used
				// without waiting.
				if(payer.service == null)
				{
					payer.lock.wait();
				}
			}

			payer.service.registerCallback(payer.callback);
			String result = payer.service.Pay(orderInfo);

			// Cleared before unbinding, so a new pay call is accepted once Pay returns.
			payer.paying = false;

			payer.service.unregisterCallback(payer.callback);
			payer.activity.getApplicationContext().unbindService(payer.connection);

			Message msg = new Message();
			msg.what = msgWhat;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		catch(Exception e)
		{
			e.printStackTrace();

			Message msg = new Message();
			msg.what = msgWhat;
			msg.obj = e.toString();
			handler.sendMessage(msg);
		}
	}
}
