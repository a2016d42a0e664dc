/*
 * Binds ProductItem entries to list rows showing name, price and description. Each row keeps a
 * view holder in its tag, so recycled rows skip the findViewById lookups. The adapter keeps the
 * constructor's list reference, so its count and rows follow changes to that list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlenor.main.R;

import java.util.ArrayList;

public final class ProductAdapter extends BaseAdapter {
	private ArrayList<ProductItem> products = null;
	private Context context;

	public ProductAdapter(Context context, ArrayList<ProductItem> products) {
		this.products = products;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return products.size();
	}

	@Override
	public final Object getItem(int position) {
		// No item is exposed through the adapter; every position yields null.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder = null;

		// A new row is inflated without a parent and its three text views are cached in a holder
		// set as the tag; a recycled row reuses that holder.
		if (convertView == null) {
			viewHolder = new ProductViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.cca_product_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.cca_product_title);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.cca_product_price);
			viewHolder.detailView = (TextView) convertView.findViewById(R.id.cca_product_detail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}

		// All fields are set on every call, so text left from a recycled row's earlier position is
		// overwritten; price is a String, so setText shows it as text.
		viewHolder.titleView.setText(products.get(position).name);
		viewHolder.priceView.setText(products.get(position).price);
		viewHolder.detailView.setText(products.get(position).description);
		return convertView;
	}
}
