/*
 * Handles payment replies posted as Messages whose obj is the raw reply string, and acts only on
 * what == 1. It first dismisses the shared progress dialog, takes the memo text from between
 * 'memo={' and '};result=', and checks the reply's signature through PaymentResult. A result of 1
 * shows a tampering alert and sends message 90001 to SingleGamePay.handler. A result of 2 with a
 * successful payment checks SingleGamePay.orderId. Any other result shows the memo.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyledor.usercenter.SingleGamePay;

/**
 * 支付应答消息处理
 * 
 */
public final class PayMessageHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		
		try{
			String retVal = (String) msg.obj;
			Log.d("PayHelper", retVal);
			switch (msg.what) {
			case 1: {
				ProgressDialogHolder.dismissProgress();
				try {
					// indexOf returns -1 when a marker is missing, so substring throws and the
					// inner catch calls cancelOrder.
					String memo = retVal.substring(retVal.indexOf("memo={")
							+ "memo={".length(), retVal.indexOf("};result="));
					// 结果只被截取校验，未被使用
					String orderId = retVal.substring(
							retVal.indexOf("out_trade_no=\"")
									+ "out_trade_no=\"".length(),
							retVal.indexOf("\"&subject="));
					Log.d("test", retVal);
					PaymentResult result = new PaymentResult(retVal);
					int signCheck = result.verifySign();
					Log.d("test", "retVal" + signCheck);
					Message message = new Message();
					message.what = 90001;
					if (signCheck == 1) {
						PayUtils.showAlert(SingleGamePay.getContext(), "抱歉",
								"订单被非法篡改，支付失败。",
								android.R.drawable.ic_dialog_alert);
						SingleGamePay.handler.sendMessage(message);
					} else if (signCheck == 2) {
						if (result.isPaymentSuccessful()) {
							Log.d("test", result.isPaymentSuccessful() + "");
							SingleGamePay.helper.checkOrder(SingleGamePay.orderId,
									SingleGamePay.handler);
						}
					} else {
						PayUtils.showAlert(SingleGamePay.getContext(), "提示",
								memo, android.R.drawable.ic_dialog_alert);
						Log.d("test", "else-memo" + memo);
					}
				} catch (Exception e) {
					SingleGamePay.helper.cancelOrder(SingleGamePay.handler);
				}

			}

				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
