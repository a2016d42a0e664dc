/*
 * Caches the three text views of one ProductAdapter row.
 */
package unnamed;

import android.widget.TextView;

final class ProductViewHolder {
	TextView titleView;
	TextView priceView;
	TextView detailView;

	ProductViewHolder(ProductAdapter adapter) {
	}
}
