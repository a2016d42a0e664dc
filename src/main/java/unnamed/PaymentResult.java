/*
 * Checks a payment response string held from construction: verifySign parses it into key-value
 * pairs split on ";" and checks the RSA signature of its result field against an embedded public
 * key. isPaymentSuccessful reads a four-digit status code at a fixed offset. Both methods catch
 * every exception.
 */
package unnamed;

import android.util.Log;

import org.json.JSONObject;

public final class PaymentResult {
	private String payload;

	public PaymentResult(String payload) {
		this.payload = payload;
	}

	/**
	 * 验证签名
	 */
	public final int verifySign() {
		// 1 means the sign type is not RSA or verification failed, 2 means verified, and 0 means
		// some step threw.
		int result = 1;
		try {
			// 提取出result
			JSONObject object = PayUtils.toJsonObject(this.payload, ";");
			// The value must be wrapped in braces: "{a=1&sign_type=RSA&sign=x}" becomes
			// "a=1&sign_type=RSA&sign=x", whose signed text is "a=1"; a missing "&sign_type="
			// makes substring throw.
			String resultText = object.getString("result");

			// 剥离左右花括号
			resultText = resultText.substring(1, resultText.length() - 1);

			// 提取签名原文
			String sign_text = resultText.substring(0, resultText.indexOf("&sign_type="));

			// 解析result
			JSONObject objectInResult = PayUtils.toJsonObject(resultText, "&");
			String signType = objectInResult.getString("sign_type").replace("\"", "");
			String sign = objectInResult.getString("sign").replace("\"", "");
			if (!signType.equalsIgnoreCase("RSA") || !PayUtils.rsaVerify(sign_text, sign,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3cq0kkvyCXQzadrDSkXgyHPsXhEXnznV+tG3C1kaKgFQIlN32DK2RDhZW1O95MWze+yckqp7TZdSHQoOsFnhSGJmjyAJx2FXj1eVlfAXhtxYBrNpj4g4uhc5zohmb2DF7Xua2OA/gyzEbR90c+68N/IbfAwfxNLO2HvRp4vdPZwIDAQAB")) {
				return result;
			}
			result = 2;
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}
		return result;
	}

	/**
	 * 检查是否成功的支付
	 */
	public final boolean isPaymentSuccessful() {
		boolean result = false;
		try {
			// Only the prefix length is used, not its text: "resultStatus={9000}" yields 9000,
			// while a short or non-numeric payload throws and leaves false.
			int rs = Integer.parseInt(this.payload.substring(
					"resultStatus={".length(),
					"resultStatus={".length() + 4));
			Log.d("test", rs + "");
			if (rs == 9000) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
