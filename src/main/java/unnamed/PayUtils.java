/*
 * Gathers the helpers the payment flow uses: alert and progress dialogs, an HTTP form post,
 * SHA1-with-RSA signing and verification, MD5 hex digests, and request encoding. signParams puts
 * an order id into a map, and signAndEncode signs it with a double MD5, turns it into JSON, swaps
 * byte pairs and Base64-encodes the result. signAndEncode reads the static secretKey, which only
 * the one-argument constructor sets. postForm and buildToken take their secret as a parameter
 * instead, and postForm sends a token built by buildToken along with the JSON data.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.ixlenor.main.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 支付SDK工具类,该工具类存放一些支付所需的工具方法
 * 
 */
public class PayUtils {


	public static String secretKey;


	public PayUtils() {
	}

	/**
	 * 系统初始化
	 *
	 * @param secretKey
	 */
	public PayUtils(String secretKey) {
		// This writes the shared static field, so every caller sees the last key given.
		PayUtils.secretKey = secretKey;
	}

	/**
	 * 读取输入流到一个字符串
	 * 
	 * @param inputStream
	 *            要读取的输入流，读取后会被关闭。
	 * @return 类型为 String 将输入流转换成字符串。
	 */
	public static String readStream(InputStream inputStream) {
		BufferedReader br = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = null;
		StringBuilder sb = new StringBuilder();
		try {
			// readLine strips line endings and nothing adds them back, so multi-line content is
			// joined into one line.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 以表单方式提交请求
	 * 
	 * @return 类型为 String 响应内容，失败时为状态行或异常信息。
	 */
	public static String postForm(String appKey, String secretKey, String module, String act, String jsonData, long timeDifference) {
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost("http://uapi.punchbox.org/v1//" + module+ "/" + act);
		
		Log.d("test", "http://uapi.punchbox.org/v1//" + module+ "/" + act);
		String strResult = null;
		try {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
			// The token is rebuilt on each call because it embeds the current time.
			String token = PayUtils.buildToken(appKey, secretKey, timeDifference);
			nvps.add(new BasicNameValuePair("token", token));
			
			Log.d("test", "token@@@@" + token);
			nvps.add(new BasicNameValuePair("json_data", jsonData));
			httpPost.setEntity(new UrlEncodedFormEntity(nvps));
			HttpResponse response = httpclient.execute(httpPost);
			// Any other status returns the status line text, and an I/O failure returns the
			// exception message, so the caller always gets a string describing the outcome.
			if (response.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(response.getEntity());
				
				Log.d("test", "strResult" + strResult);
			} else {
				strResult = response.getStatusLine().toString();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			strResult = String.valueOf(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			strResult = String.valueOf(e.getMessage());
		} finally {
			// Each call creates its own client, and its connection manager is shut down whatever
			// the outcome.
			httpclient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	/**
	 * 添加rsa签名
	 * 
	 * @param originData
	 *            原数据，按utf-8编码。
	 * @param privateKey
	 *            Base64编码的PKCS8格式rsa私钥。
	 * @return 类型为 String 签名后的Base64格式数据，出错时返回null。
	 */
	public static String rsaSign(String originData,
								 String privateKey) {
		String resultSign = null;
		try {
			// A key that Base64Codec cannot decode becomes null, which makes PKCS8EncodedKeySpec
			// throw, and the method then returns null.
			byte[] rawkey = Base64Codec.decode(privateKey);
			KeySpec privateSpec = new PKCS8EncodedKeySpec(rawkey);
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(privateSpec);
			java.security.Signature rsa = java.security.Signature
					.getInstance("SHA1WithRSA");
			rsa.initSign(priKey);

			rsa.update(originData.getBytes("utf-8"));
			byte[] sign = rsa.sign();
			resultSign = Base64Codec.encode(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultSign;
	}

	public static void showAlert(Context context, String title, String msg,
			int iconId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		builder.setMessage(msg);
		// The button has no listener, so pressing it only closes the dialog.
		builder.setPositiveButton(R.string.Ensure, null);
		builder.show();
	}

	/**
	 * 验证签名
	 * 
	 * @param originData
	 *            原数据，按utf-8编码。
	 * @param signature
	 *            Base64格式的签名。
	 * @param pubKey
	 *            Base64格式的rsa公钥。
	 * @return 类型为 boolean
	 */
	public static boolean rsaVerify(String originData, String signature,
									String pubKey) {

		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] keyEncode = Base64Codec.decode(pubKey);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyEncode);
			PublicKey publicKey = keyFactory.generatePublic(keySpec);
			java.security.Signature signer = java.security.Signature
					.getInstance("SHA1WithRSA");
			signer.initVerify(publicKey);
			signer.update(originData.getBytes("utf-8"));
			// Any exception, including one from a key or signature that fails to decode, leads to
			// false instead of propagating.
			return signer.verify(Base64Codec.decode(signature));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 显示进度条
	 * 
	 * @param context
	 *            动作事件的上下文。
	 * @param title
	 *            在标题栏展示的标题。
	 * @param msg
	 *            显示的文本信息。
	 * @param indeterminate
	 *            未使用。
	 * @return 类型为 ProgressDialog 显示的进度条。
	 */
	public static ProgressDialog showProgressDialog(Context context,
			CharSequence title, CharSequence msg, boolean indeterminate) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setTitle(title);
		pDialog.setMessage(msg);
		// The dialog is always determinate and can't be cancelled by the user, so the
		// ActivityCancelListener runs only when cancel() is called in code.
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		// context must be an Activity, or this cast throws ClassCastException.
		pDialog.setOnCancelListener(new ActivityCancelListener(
				(Activity) context));
		pDialog.show();
		return pDialog;
	}

	/**
	 * 把一个字符串里面以"e1=v1&e2=v2&e3=v3..."造型成jsonObject:"{e1=v1,e2=v2,e3=v3,
	 * ......}
	 * 
	 * @param str
	 *            原始字符串。
	 * @param delims
	 *            键值对之间的分隔符（正则表达式）。
	 * @return 类型为 JSONObject
	 */
	public static JSONObject toJsonObject(String str,
										  String delims) {
		JSONObject jobMap = new JSONObject();
		try {
			String[] equalPairs = str.split(delims);// 以指定格式分割原始字符串
			for (int itr = 0; itr < equalPairs.length; itr++) {
				// The key is the text before the first '=' and the value is everything after it,
				// so values may contain '='. For example 'a=1&b=x=y' split on '&' gives a:1 and
				// b:x=y. A segment without '=' throws, which ends the loop and returns the pairs
				// read so far.
				String[] pairs = equalPairs[itr].split("=");
				jobMap.put(pairs[0],
						equalPairs[itr].substring(pairs[0].length() + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jobMap;
	}

	/**
	 * 封装一组form 表单参数
	 * 
	 * @param order_id
	 *            外部订单号。
	 * @return 类型为 String
	 */
	public static String signParams(String order_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("order_id", order_id);
		return PayUtils.signAndEncode(params);
	}

	public static String md5(String ori) {
		String result = ori;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset.
			byte[] hash = digest.digest(ori.getBytes());
			StringBuffer strbuf = new StringBuffer();
			for (int offset = 0; offset < hash.length; offset++) {
				int value = hash[offset];
				// Bytes are signed, so adding 256 maps -1..-128 to 255..128. A leading zero for
				// values below 16 keeps two hex digits per byte, giving 32 characters.
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					strbuf.append("0");
				}
				strbuf.append(Integer.toHexString(value));
			}
			result = strbuf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result; // 返回md5的十六进制字符串，失败时返回原串
	}

	public static String buildToken(String appKey, String secretKey, long timeDifference) {

		// 令牌格式：appKey.md5(时间戳+appKey+secretKey)前16位.时间戳，再做Base64编码
		long signtime = System.currentTimeMillis();
		// Milliseconds become seconds and are then shifted by timeDifference; for example 12345678
		// ms with timeDifference 3 gives 12348.
		signtime = signtime / 1000 + timeDifference;
		String signpart1 = appKey + "."
				+ PayUtils.md5(signtime + appKey + secretKey).substring(0, 16);
		String token = signpart1 + "." + signtime;
		return Base64Codec.encode(token.getBytes());
	}

	/**
	 * 按键排序拼接参数值并签名，把签名放入参数后转成JSON，交换字节后做Base64编码
	 * 
	 * @param params
	 * @return 类型为 String
	 */
	static String signAndEncode(HashMap<String, String> params) {

		String allParamsKeyArr[] = new String[params.size()];
		// 从HashMap中取出参数字段的key

		Object paramKeyArr[] = params.keySet().toArray();
		// A HashMap's key order is unspecified, which is why the keys are sorted below.
		for (int i = 0; i < paramKeyArr.length; i++) {
			allParamsKeyArr[i] = paramKeyArr[i].toString();
		}
		// 按照字典顺序把参数值串成一个字符串，没有分隔符号

		Arrays.sort(allParamsKeyArr);
		StringBuffer paramsValueStr = new StringBuffer();
		for (int i = 0; i < allParamsKeyArr.length; i++) {
			// Values are joined with no separator, so {a:1, b:23} and {a:12, b:3} both give '123'.
			paramsValueStr.append(params.get(allParamsKeyArr[i]));
			Log.d("test", paramsValueStr.toString());
		}
		// 对参数值串做MD5，再拼接Secret_Key后再次MD5，得到签名
		String paramStrWithoutKey = PayUtils.md5(paramsValueStr.toString());
		// secretKey here is the static field, not a parameter.
		String sign = PayUtils.md5(paramStrWithoutKey + secretKey);
		Log.d("test", "sign@@@@" + sign);
		// The sign entry goes into the caller's map, so this call changes that map and the sign
		// becomes part of the JSON.
		params.put("sign", sign);
		String json_str = new JSONObject(params).toString();
		String result = PayUtils.swapAdjacentBytes(json_str);
		// swapAdjacentBytes maps each byte to one ISO-8859-1 char, so encoding with ISO-8859-1
		// gets exactly those bytes back.
		byte[] bytes = result.getBytes(StandardCharsets.ISO_8859_1);
		return Base64Codec.encode(bytes);
	}

	/**
	 * 两两交换相邻字节，末尾几个字节保持不变
	 * 
	 * @param text
	 * @return 类型为 String
	 */
	static String swapAdjacentBytes(String text) {
		byte[] results = text.getBytes(StandardCharsets.UTF_8);
		// Pairs are swapped from the start. An even length leaves the last four bytes in place and
		// an odd length leaves the last three. For 8 bytes, i takes 0 and 2, swapping 0-1 and 2-3
		// and leaving 4..7; for 9 bytes, i takes 0, 2 and 4, leaving 6..8.
		if (results.length % 2 == 0) {
			for (int i = 0; i < results.length - 5; i = i + 2) {
				byte cache = results[i];
				results[i] = results[i + 1];
				results[i + 1] = cache;
			}
		} else {
			for (int i = 0; i < results.length - 4; i = i + 2) {
				byte cache = results[i];
				results[i] = results[i + 1];
				results[i + 1] = cache;
			}
		}
		return new String(results, StandardCharsets.ISO_8859_1);
	}
}
