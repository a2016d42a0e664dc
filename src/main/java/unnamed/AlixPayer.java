package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * Allows one payment at a time per instance. While paying is set, pay() returns false until the
 * worker thread clears it.
 */
public final class AlixPayer
{
	static String		logTag		= "MobileSecurePayer";
	/**
	 * This is the monitor shared by the service connection and the worker for wait/notify.
	 */
	Integer				lock		= 0;
	IAlixPay			service		= null;
	boolean				paying		= false;
	Activity			activity	= null;
	ServiceConnection	connection	= new AlixServiceConnection(this);
	/**
	 * 支付服务的回调
	 */
	IRemoteServiceCallback	callback	= new AlixPayCallback(this);

	/**
	 * 支付接口
	 * 
	 * @param strOrderInfo
	 *            订单信息
	 * @param handler
	 *            接收支付结果的Handler
	 * @param msgWhat
	 *            未使用，结果消息的what固定为1
	 * @param activity
	 *            调用者Activity
	 * @return boolean 已有支付进行中时返回false，否则返回true
	 */
	public final boolean pay(final String strOrderInfo, final Handler handler, final int msgWhat, final Activity activity)
	{
		if(paying)
		{
			return false;
		}

		paying = true;
		this.activity = activity;

		// Binds only when no service is held. The worker then waits on lock until
		// onServiceConnected supplies it.
		if(service == null)
		{
			// Since Android 5.0 a service intent must name its package.
			this.activity.getApplicationContext().bindService(new Intent(IAlixPay.class.getName()).setPackage("com.alipay.android.app"), AlixPayer.this.connection, Context.BIND_AUTO_CREATE);
		}

		// The result message's what is always 1, so msgWhat is ignored.
		PayRunnable pay = new PayRunnable(this, strOrderInfo, 1, handler);

		// 必须异步调用
		Thread thread = new Thread(pay);
		thread.start();

		return true;
	}
	
}
