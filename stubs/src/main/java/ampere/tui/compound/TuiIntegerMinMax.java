// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui.compound;

import ampere.tui.TuiComponent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Two whole-number fields for a range, each kept within lowest..highest.
 */
public class TuiIntegerMinMax extends TuiComponent {

    private final JPanel panel = new JPanel();
    private final JSpinner minSpinner;
    private final JSpinner maxSpinner;

    public TuiIntegerMinMax(String name, String id, String label, String minLabel, String maxLabel,
            Integer min, Integer max, Integer lowest, Integer highest, int step) {
        super(name, id, label);
        minSpinner = new JSpinner(new SpinnerNumberModel(min, lowest, highest, Integer.valueOf(step)));
        maxSpinner = new JSpinner(new SpinnerNumberModel(max, lowest, highest, Integer.valueOf(step)));
        panel.setBorder(BorderFactory.createTitledBorder(label));
        panel.add(new JLabel(minLabel));
        panel.add(minSpinner);
        panel.add(new JLabel(maxLabel));
        panel.add(maxSpinner);
    }

    public int getMin() {
        return commit(minSpinner);
    }

    public int getMax() {
        return commit(maxSpinner);
    }

    // takes what the user typed, an entry out of range keeps the last valid value
    private static int commit(JSpinner spinner) {
        try {
            spinner.commitEdit();
        } catch (java.text.ParseException ex) {
            // the last valid value stays
        }
        return ((Number) spinner.getValue()).intValue();
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }
}
