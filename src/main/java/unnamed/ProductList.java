package unnamed;

import java.util.ArrayList;

/**
 * The items a ProductAdapter shows.
 */
public final class ProductList {
	public ArrayList<ProductItem> items = new ArrayList<ProductItem>();
}
