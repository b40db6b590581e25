/*
 * Immutable holder of three ints with value equality, so it can serve as a map or set key.
 */
package app.creator;

import java.util.Objects;

public final class Triplet{
    public final int first;
    public final int second;
    public final int third;

    public Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a Triplet is never equal to an object of another type.
        if (null == o || getClass() != o.getClass()) return false;
        Triplet triplet = (Triplet) o;
        return first == triplet.first &&
                second == triplet.second &&
                third == triplet.third;
    }

    @Override
    public final int hashCode() {
        // The hash uses the same three fields as equals, so equal triplets hash alike.
        return Objects.hash(first, second, third);
    }
}
