/*
 * Immutable width and height pair for an ad row, given in dp or as the layout constants -1 and -2;
 * the adapter compares against ZERO by reference to mean no size.
 */
package ads.nativelist;

public final class AdLayoutParams {
    public static final AdLayoutParams ZERO = new AdLayoutParams(0, 0);
    public final int width;
    public final int height;

    public AdLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdLayoutParams)) {
            return false;
        }
        AdLayoutParams other = (AdLayoutParams) o;
        return this.width == other.width && this.height == other.height;
    }

    @Override
    public final int hashCode() {
        int width = this.width;
        // Swaps the width's 16-bit halves and XORs in the height, e.g. 1x2 gives 65536 ^ 2 =
        // 65538.
        return (width >>> 16 | width << 16) ^ this.height;
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }

}
