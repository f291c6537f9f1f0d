// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * A check box. Its listeners hear the user's clicks only, never {@link #setSelected}.
 */
public class TuiBoolean extends TuiComponent {

    private final JCheckBox checkBox;

    public TuiBoolean(String name, String id, String label, boolean value) {
        super(name, id, label);
        checkBox = new JCheckBox(label, value);
        checkBox.addActionListener(e -> fireChange());
    }

    public boolean getBoolean() {
        return checkBox.isSelected();
    }

    public void setSelected(boolean selected) {
        checkBox.setSelected(selected);
    }

    @Override
    public JComponent getComponent() {
        return checkBox;
    }
}
