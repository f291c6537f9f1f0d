// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A titled panel laying its components along the page.
 */
public class TuiPanel extends TuiComponent {

    private final JPanel panel = new JPanel();

    public TuiPanel(int layout, String name, String id, String label) {
        super(name, id, label);
        panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
        if (label != null && label.length() > 0) {
            panel.setBorder(BorderFactory.createTitledBorder(label));
        }
    }

    public void addComponent(TuiComponent tuiComponent) {
        JComponent component = tuiComponent.getComponent();
        component.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        panel.add(component);
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }
}
