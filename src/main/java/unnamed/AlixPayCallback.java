/*
 * Binder callback stub whose constructor ignores its payer argument and adds no members.
 */
package unnamed;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 支付服务的回调，支付前注册、支付后注销
 */
final class AlixPayCallback extends IRemoteServiceCallback.Stub
{
	AlixPayCallback(AlixPayer payer)
	{
	}
}
