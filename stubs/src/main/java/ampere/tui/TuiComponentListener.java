// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui;

/**
 * Hears the user's changes of a {@link TuiComponent}.
 */
public interface TuiComponentListener {

    public void process(TuiComponent source, TuiEvent tuiEvent);
}
