/*
 * Runs a no-login purchase through static state shared by every instance. The constructor sets the
 * activity that later calls use. InitNologinPay keeps the game's handler and shows a progress
 * dialog while CyledorPaySdk creates the order. pay hands the order to Alipay or, if the Alipay
 * package is missing, starts its installer. An instance must be constructed before pay or
 * getContext is called.
 */
package com.cyledor.usercenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import unnamed.AlixPayer;
import unnamed.ApkInstaller;
import unnamed.CyledorPaySdk;
import unnamed.PayMessageHandler;
import unnamed.PayUtils;

/**
 * 单机支付：向服务器获取订单号，再通过支付宝安全支付服务付款，结果（90000～90003）发给游戏的handler
 */
public final class SingleGamePay
{
	/** 支付宝安全支付服务的包名 */
	private static final String	ALIPAY_PACKAGE	= "com.alipay.android.app";

	public static Handler		handler;
	public static CyledorPaySdk	helper;
	public static String		orderId;
	private static Activity		context;
	private static ProgressDialog	progressDialog;

	public SingleGamePay(Activity activity)
	{
		context = activity;
	}

	/**
	 * 显示进度条并向服务器获取订单号，取得后由GetOrderIdTask调用pay
	 */
	public final void InitNologinPay(ProductInfo productInfo, Handler handler)
	{
		SingleGamePay.handler = handler;
		helper = new CyledorPaySdk(context);
		progressDialog = PayUtils.showProgressDialog(context, null, "正在获取订单号…", false);
		helper.createOrder(productInfo);
	}

	public static void closeProgress()
	{
		// The field is cleared after dismissing, so a second call does nothing.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 把订单（订单号、商品名、价格）交给支付宝安全支付服务；服务未安装时改为安装它
	 */
	public static void pay(String orderId, ProductInfo productInfo)
	{
		SingleGamePay.orderId = orderId;
		try
		{
			// Only the lookup matters here. getPackageInfo throws NameNotFoundException when the
			// package is absent, and that path returns without sending anything to the game's
			// handler.
			context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			new ApkInstaller(context).install();
			return;
		}
		// For order o7 and product ("100", "6", "100U币"), this builds
		// out_trade_no="o7"&subject="100U币"&total_fee="6".
		String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + productInfo.getSubject() + "\"&total_fee=\"" + productInfo.getMoney() + "\"";
		new AlixPayer().pay(orderInfo, new PayMessageHandler(), 1, context);
	}

	public static Context getContext()
	{
		return context;
	}
}
