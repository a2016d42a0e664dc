/*
 * Checks that ProductAdapter shows each ProductItem's name, price and description in a row's three
 * TextViews, and that it rebinds a recycled row rather than inflating a new one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.ixlenor.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductAdapterTest {

	/**
	 * Joins the three texts with "|" so that one assertion checks a whole row.
	 */
	private static String texts(View row) {
		return ((TextView) row.findViewById(R.id.cca_product_title)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.cca_product_price)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.cca_product_detail)).getText();
	}

	@Test
	public void rowsShowEachItemAndReuseARecycledRow() {
		ProductList list = new ProductList();
		for (int i = 1; i <= 2; i++) {
			ProductItem item = new ProductItem(list);
			item.name = i * 100 + "U币";
			item.price = i * 6 + "元";
			item.description = "pack " + i;
			// Items are added to list.items here, and a count of 2 shows the ProductItem
			// constructor does not add them itself.
			list.items.add(item);
		}
		ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(), list.items);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, null);
		assertEquals("100U币|6元|pack 1", texts(row));
		// Passing row as convertView for position 1 must return that same view, now showing the
		// second item's texts.
		assertSame(row, adapter.getView(1, row, null));
		assertEquals("200U币|12元|pack 2", texts(row));
	}
}
