package prinerel.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import prinerel.Gui;

/**
 * MainTest shows the "Selection of range" dialog with its "Normalize on all range" box; cancel closes it.
 */
public class MainTestTest {

    @Test
    void showsTheRangeDialogWhichCancelCloses() throws Exception {
        SwingUtilities.invokeLater(() -> new MainTest().setVisible(true));
        JCheckBox box = Gui.waitFor(JCheckBox.class);
        JDialog dialog = (JDialog) SwingUtilities.getWindowAncestor(box);
        assertEquals("Selection of range", dialog.getTitle());
        assertEquals("Normalize on all range", box.getText());
        assertTrue(box.isSelected());
        Gui.press("cancel");
        assertFalse(dialog.isShowing());
        Gui.closeAll();
    }
}
