// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.primitives;

/**
 * Thrown when a key is added twice to a {@link Table}.
 */
public class TableElementExistException extends Exception {

    public TableElementExistException(String key) {
        super(key + " already exists");
    }
}
