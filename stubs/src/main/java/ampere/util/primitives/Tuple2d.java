// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.primitives;

/**
 * A pair of doubles (GScene uses it as a (min, max) pair).
 */
public class Tuple2d {

    public double x;
    public double y;

    public Tuple2d(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
