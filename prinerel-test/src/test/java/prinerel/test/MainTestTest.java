/*
 * Drives the range-selection dialog through the Gui helpers. One test opens MainTest on the event
 * thread, waits for the dialog's checkbox, checks its title, label and default state, then presses
 * cancel. The other builds a TuiExport off the test thread, presses ok while it waits, and reads
 * b1.
 */
package prinerel.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ampere.tui.TuiException;

import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import prinerel.Gui;

/**
 * MainTest shows the "Selection of range" dialog with its "Normalize on all range" box; cancel closes it,
 * ok keeps what the box says.
 */
public class MainTestTest {

    @Test
    void showsTheRangeDialogWhichCancelCloses() throws Exception {
        SwingUtilities.invokeLater(() -> new MainTest().setVisible(true));
        // This is the first checkbox found in any shown window; the dialog is its window ancestor.
        JCheckBox box = Gui.waitFor(JCheckBox.class);
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(box);
        assertEquals("Selection of range", dialog.getTitle());
        assertEquals("Normalize on all range", box.getText());
        assertTrue(box.isSelected());
        Gui.press("cancel");
        assertFalse(dialog.isShowing());
        Gui.closeAll();
    }

    @Test
    void okKeepsTheChoiceOfTheBox() throws Exception {
        // TuiException is a checked exception, so it is wrapped to leave the supplier.
        CompletableFuture<TuiExport> export = CompletableFuture.supplyAsync(() -> {
            try {
                return new TuiExport(null, "Selection of range", "", "Normalize on all range", true, "minimum", 0,
                        "maxima", 100, 0, 100);
            } catch (TuiException ex) {
                throw new RuntimeException(ex);
            }
        });
        Gui.press("ok");
        // get() waits until the constructor returns after ok; the box was given true, so b1 must
        // be true.
        assertTrue(export.get().b1);
    }
}
