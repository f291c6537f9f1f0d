// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Base of the dialog components: a Swing component with a name, an id, a label
 * and listeners told of the user's changes.
 */
public abstract class TuiComponent {

    public static int PAGE_AXIS_BOX_PANEL = 0;

    protected String name;
    protected String id;
    protected String label;
    private final ArrayList<TuiComponentListener> listeners = new ArrayList<TuiComponentListener>();

    protected TuiComponent(String name, String id, String label) {
        this.name = name;
        this.id = id;
        this.label = label;
    }

    /** @return the Swing component shown for it */
    public abstract JComponent getComponent();

    public void setEnabled(boolean enabled) {
        getComponent().setEnabled(enabled);
    }

    public void addTuiComponentListener(TuiComponentListener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners of a change made by the user. */
    protected void fireChange() {
        TuiEvent event = new TuiEvent(this);
        for (TuiComponentListener listener : new ArrayList<TuiComponentListener>(listeners)) {
            listener.process(this, event);
        }
    }
}
