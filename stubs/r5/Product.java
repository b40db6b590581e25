// Stand-in for Play Billing QueryProductDetailsParams.Product (internal R8 shape), R8-named r5.Product in the app's merged app.core.TypedHolder; only the members it uses.
package r5;

/** A product of a query. */
public class Product {
    public final String id;

    public Product(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
