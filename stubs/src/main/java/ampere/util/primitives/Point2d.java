// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.primitives;

/**
 * A point in world coordinates.
 */
public class Point2d extends Tuple2d {

    public Point2d() {
        super(0, 0);
    }
}
