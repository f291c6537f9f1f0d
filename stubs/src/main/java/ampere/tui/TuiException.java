// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui;

/**
 * Thrown when the user abandons a dialog.
 */
public class TuiException extends Exception {

    public TuiException(String message) {
        super(message);
    }
}
