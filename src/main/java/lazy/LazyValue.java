package lazy;

import functions.ValueInitializer;

/**
 * A value computed once by its initializer on first read (Kotlin's unsafe lazy).
 */
public final class LazyValue {
    public ValueInitializer initializer;
    public Object value = UnsetMarker.UNSET;

    public LazyValue() {
    }

    public LazyValue(ValueInitializer initializer) {
        this.initializer = initializer;
    }

    public Object getValue() {
        if (value == UnsetMarker.UNSET) {
            value = initializer.create();
            initializer = null;
        }
        return value;
    }
}
