package unnamed;

import java.util.ArrayList;

/**
 * Untyped list; ProductAdapter casts each element to ProductItem.
 */
public final class ProductList {
	public ArrayList items = new ArrayList();
}
