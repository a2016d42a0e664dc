/*
 * Tests how PaymentResult reads the resultStatus={…};memo={…};result={…} string the pay service
 * returns: the code verifySign gives for results with and without a signature, and which status
 * means paid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {

	@Test
	public void verifySignNeedsAnRsaSignatureOverTheResult() {
		// no sign_type to cut at: 0
		assertEquals(0, new PaymentResult("resultStatus={6001};memo={用户中途取消};result={}").verifySign());
		// another sign type, or an RSA signature that fails: 1
		assertEquals(1, new PaymentResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&sign_type=\"DSA\"&sign=\"abcd\"}").verifySign());
		// "abcd" is not a valid RSA signature over out_trade_no="1", so even with sign_type RSA
		// the check fails.
		assertEquals(1, new PaymentResult("resultStatus={9000};memo={};result={out_trade_no=\"1\"&sign_type=\"RSA\"&sign=\"abcd\"}").verifySign());
	}

	@Test
	public void onlyStatus9000IsAPayment() {
		assertTrue(new PaymentResult("resultStatus={9000};memo={};result={}").isPaymentSuccessful());
		assertFalse(new PaymentResult("resultStatus={6001};memo={};result={}").isPaymentSuccessful());
		// A truncated status with no closing brace counts as not paid and does not throw.
		assertFalse(new PaymentResult("resultStatus={90").isPaymentSuccessful());
	}
}
