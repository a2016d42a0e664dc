/*
 * Holds one product's display strings: name, price and description.
 */
package unnamed;

public final class ProductItem {
	public String name;
	public String price;
	public String description;

	public ProductItem(ProductList list) {
	}
}
