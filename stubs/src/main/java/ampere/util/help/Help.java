// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.help;

import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A window showing an HTML page found on the class path.
 */
public class Help extends JFrame {

    public Help(String title, String htmlFile) {
        super(title);
        JEditorPane page = new JEditorPane();
        page.setEditable(false);
        URL url = Thread.currentThread().getContextClassLoader().getResource(htmlFile);
        try {
            if (url == null) {
                throw new IOException(htmlFile + " not found");
            }
            page.setPage(url);
        } catch (IOException ex) {
            page.setText(ex.getMessage());
        }
        getContentPane().add(new JScrollPane(page));
        setPreferredSize(new Dimension(600, 500));
        pack();
    }
}
