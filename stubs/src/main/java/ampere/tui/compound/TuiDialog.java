// Replacement written for PrineRel: the maker's ampere.tui library is not available.
package ampere.tui.compound;

import ampere.tui.TuiException;
import ampere.tui.TuiPanel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A dialog showing a panel with an ok and a cancel button.
 */
public class TuiDialog {

    private final Frame owner;
    private final boolean modal;
    private final String title;
    private final String okLabel;
    private final String cancelLabel;

    public TuiDialog(Frame owner, boolean modal, String title, String okLabel, String cancelLabel) {
        this.owner = owner;
        this.modal = modal;
        this.title = title;
        this.okLabel = okLabel;
        this.cancelLabel = cancelLabel;
    }

    /**
     * Shows the panel and returns when the user presses ok.
     *
     * @throws TuiException when the user presses cancel or closes the dialog
     */
    public void show(TuiPanel tuiPanel) throws TuiException {
        JDialog dialog = new JDialog(owner, title, modal);
        boolean[] ok = {false};
        JButton okButton = new JButton(okLabel);
        okButton.addActionListener(e -> {
            ok[0] = true;
            dialog.dispose();
        });
        JButton cancelButton = new JButton(cancelLabel);
        cancelButton.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        dialog.getContentPane().add(tuiPanel.getComponent(), BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        if (!ok[0]) {
            throw new TuiException("cancelled: " + title);
        }
    }
}
