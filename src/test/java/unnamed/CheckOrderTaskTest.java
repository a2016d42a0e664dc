/*
 * Feeds a series of order-check replies straight to CheckOrderTask.onPostExecute, without running
 * the task's background work. It records the what code and object of each message the client's
 * handler receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CheckOrderTaskTest {

	@Test
	public void replyDataMapsToPayMessages() {
		final List<String> got = new ArrayList<String>();
		// The client is built on a real Robolectric activity so that its alert dialog can be
		// shown.
		CyledorPaySdk client = new CyledorPaySdk(Robolectric.buildActivity(Activity.class).setup().get());
		client.orderId = "o1";
		// Replaces the client's handler so the posted messages are captured as strings instead of
		// being handled by the client.
		client.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.what + " " + msg.obj);
			}
		};
		String[] replies = { "{\"status\":\"ok\",\"data\":\"1\"}", "{\"status\":\"ok\",\"data\":\"0\"}",
				"{\"status\":\"ok\",\"data\":\"2\"}", "{\"status\":\"ok\",\"data\":\"7\"}",
				"{\"status\":\"error\",\"data\":\"1\"}", "HTTP/1.1 500", "", null };
		for (String reply : replies) {
			new CheckOrderTask(client).onPostExecute(reply);
		}
		// Messages sent to a main-looper handler are delivered only when the looper runs, so it is
		// idled before the check.
		ShadowLooper.idleMainLooper();
		// Data 1 gives 90000 and 0 gives 90003; the other replies that post give 90001, each
		// carrying the order id as its object; the eight replies yield only six messages.
		assertEquals("[90000 o1, 90003 o1, 90001 o1, 90001 o1, 90001 o1, 90001 o1]", got.toString());
		// the reply that is no JSON also shows the sync failure
		assertEquals("同步失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
