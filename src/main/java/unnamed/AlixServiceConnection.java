/*
 * Receives the binding of the pay service for an AlixPayer. On connect it stores the service proxy
 * under the payer's lock and wakes a waiting PayRunnable. On disconnect it clears the field, so
 * the next pay call binds again.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlixServiceConnection implements ServiceConnection
{
	private AlixPayer payer;
	AlixServiceConnection(final AlixPayer payer)
	{
		this.payer = payer;
	}

	public final void onServiceConnected(final ComponentName className, final IBinder service)
	{
		// wake up the thread for sending data
		synchronized(AlixServiceConnection.this.payer.lock)
		{
			AlixServiceConnection.this.payer.service = IAlixPay.Stub.asInterface(service);
			// notify must run while holding the same lock that PayRunnable waits on.
			AlixServiceConnection.this.payer.lock.notify();
		}
	}

	public final void onServiceDisconnected(final ComponentName className)
	{
		AlixServiceConnection.this.payer.service = null;
	}
}
