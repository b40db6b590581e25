package holders;

/**
 * Two-slot holder: the configured subscription ids of the product store (value), or the product
 * details and offer token of one product being bought (value, token).
 */
public final class ProductHolder {
    public Object value;
    public Object token;

    public ProductHolder(int kind, boolean unused) {
    }

    public ProductHolder(Object value) {
        this.value = value;
    }
}
