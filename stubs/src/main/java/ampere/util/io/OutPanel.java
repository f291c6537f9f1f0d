// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.io;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * A scrolling text console.
 */
public class OutPanel extends JPanel {

    private final JTextPane textPane = new JTextPane();

    public OutPanel() {
        super(new BorderLayout());
        textPane.setEditable(false);
        add(new JScrollPane(textPane), BorderLayout.CENTER);
    }

    /** Appends the message. */
    public void write(String msg) {
        write(msg, Color.BLACK, 0);
    }

    /**
     * Appends the message in that colour.
     *
     * @param style font style (0 plain, 1 bold, 2 italic, as java.awt.Font)
     */
    public void write(String msg, Color color, int style) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setForeground(attributes, color);
        StyleConstants.setBold(attributes, (style & 1) != 0);
        StyleConstants.setItalic(attributes, (style & 2) != 0);
        StyledDocument document = textPane.getStyledDocument();
        try {
            document.insertString(document.getLength(), msg, attributes);
        } catch (BadLocationException ex) {
            ErrorMsg.write(ex.toString());
        }
        textPane.setCaretPosition(document.getLength());
    }
}
