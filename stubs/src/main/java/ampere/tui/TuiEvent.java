// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui;

import java.util.EventObject;

/**
 * A change made by the user in a {@link TuiComponent}.
 */
public class TuiEvent extends EventObject {

    public TuiEvent(TuiComponent source) {
        super(source);
    }
}
