// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.io;

/**
 * Error messages, written to the standard error.
 */
public class ErrorMsg {

    public static void write(String msg) {
        System.err.println(msg);
    }
}
