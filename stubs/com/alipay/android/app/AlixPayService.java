/*
 * Stand-in for the Alipay secure payment service, the app that answers IAlixPay. No one can pay
 * here: an order it can read comes back unpaid, as the service answers when the user leaves its
 * pay screen without paying (status 6001, empty result); order info without an order number or
 * price gets the bad-order answer (4001). It never answers paid.
 * A host hands it to bindService for the intent IAlixPay.class.getName().
 */
package com.alipay.android.app;

public class AlixPayService extends IAlixPay.Stub
{
	@Override
	public String Pay(String strOrderInfo)
	{
		if(strOrderInfo == null || !strOrderInfo.contains("out_trade_no=\"") || !strOrderInfo.contains("total_fee=\""))
		{
			return "resultStatus={4001};memo={订单信息错误};result={}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback)
	{
		// no pay screen to open here, so the callback is never called
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback)
	{
	}
}
