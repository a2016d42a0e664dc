/*
 * Tests the static helpers of PayUtils and Base64Codec against fixed or recomputed values: MD5
 * hex, the login token, the signed payload, result-string splitting, RSA signatures and Base64.
 * The Robolectric runner supplies Android classes such as org.json on the JVM.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

	@Test
	public void md5IsLowerCaseHexWithLeadingZeros() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PayUtils.md5("abc"));
		// This digest starts with a zero, so a hex formatter that drops leading zeros would fail
		// here.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", PayUtils.md5("a"));
	}

	@Test
	public void tokenCarriesKeyHashOfTimeKeyAndSecretAndTheShiftedTime() {
		long now = System.currentTimeMillis() / 1000;
		String[] parts = new String(Base64Codec.decode(PayUtils.buildToken("app1", "secret1", 100))).split("\\.");
		assertEquals("app1", parts[0]);
		long time = Long.parseLong(parts[2]);
		// The bound of 101 allows a second to tick between reading now and buildToken reading its
		// own clock.
		assertTrue(time - now >= 100 && time - now <= 101);
		assertEquals(PayUtils.md5(time + "app1secret1").substring(0, 16), parts[1]);
	}

	@Test
	public void signAndEncodeSignsTheValuesInKeyOrderAndHidesTheJson() throws Exception {
		// Constructing PayUtils sets the key "k" that the static signAndEncode appends before the
		// outer MD5.
		new PayUtils("k");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("a", "1");
		String encoded = PayUtils.signAndEncode(params);
		// the byte swap undoes itself
		JSONObject json = new JSONObject(PayUtils.swapAdjacentBytes(new String(Base64Codec.decode(encoded))));
		assertEquals("1 2", json.getString("a") + " " + json.getString("b"));
		// Values are joined in key order, "a" then "b", though the HashMap was filled with b
		// first: md5(md5("12") + "k").
		assertEquals(PayUtils.md5(PayUtils.md5("12") + "k"), json.getString("sign"));
	}

	@Test
	public void toJsonObjectSplitsEachPairAtItsFirstEquals() throws Exception {
		// The "==" inside sign stays in the value, so each pair is split only at its first "=".
		JSONObject o = PayUtils.toJsonObject("resultStatus={9000};result={a=\"1\"&sign=\"x==\"}", ";");
		assertEquals("{9000}", o.getString("resultStatus"));
		assertEquals("{a=\"1\"&sign=\"x==\"}", o.getString("result"));
	}

	@Test
	public void rsaSignatureVerifiesOnlyForTheSignedText() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String pub = Base64Codec.encode(pair.getPublic().getEncoded());
		String sign = PayUtils.rsaSign("out_trade_no=\"1\"", Base64Codec.encode(pair.getPrivate().getEncoded()));
		assertTrue(PayUtils.rsaVerify("out_trade_no=\"1\"", sign, pub));
		assertFalse(PayUtils.rsaVerify("out_trade_no=\"2\"", sign, pub));
		assertFalse(PayUtils.rsaVerify("out_trade_no=\"1\"", "bad", pub));
	}

	@Test
	public void base64RoundTripsEveryPaddingAndRejectsBadInput() {
		Random random = new Random(1);
		// Lengths 0 to 7 hit every remainder mod 3, so each padding form is checked against
		// java.util.Base64.
		for (int n = 0; n < 8; n++) {
			byte[] data = new byte[n];
			random.nextBytes(data);
			String text = Base64Codec.encode(data);
			assertEquals(Base64.getEncoder().encodeToString(data), text);
			assertArrayEquals(data, Base64Codec.decode(text));
		}
		// Both are invalid: "abc" is not a multiple of four long, and "ab=c" has padding before a
		// data character.
		assertNull(Base64Codec.decode("abc"));
		assertNull(Base64Codec.decode("ab=c"));
	}
}
