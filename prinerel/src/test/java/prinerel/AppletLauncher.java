/*
 * Builds the frame on the event thread, then calls init and start from the calling thread, marks
 * itself active and shows the frame. Closing the window clears active and calls stop. Parameters
 * come from a map filled with WIDTH and HEIGHT, and both the document base and the code base are
 * the working directory as a file URL.
 */
package prinerel;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Plays the applet host's part, and no more, for prinerel.Applet: no applet host can be had.
 * An AppletStub answering the parameters, a frame holding the applet, init() and start(),
 * and stop() when the frame closes.
 */
public class AppletLauncher implements AppletStub {

    private final Map<String, String> parameters = new HashMap<String, String>();
    private boolean active = false;
    final Applet applet = new Applet();
    final JFrame frame = new JFrame("PrineRel");

    AppletLauncher(int width, int height) throws Exception {
        parameters.put("WIDTH", String.valueOf(width));
        parameters.put("HEIGHT", String.valueOf(height));
        // The stub is set before init so that the applet can read its parameters and bases during
        // init.
        applet.setStub(this);
        // invokeAndWait makes sure the frame is fully packed before init runs.
        SwingUtilities.invokeAndWait(() -> {
            applet.setPreferredSize(new Dimension(width, height));
            frame.getContentPane().add(applet);
            frame.pack();
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // active is cleared before stop, so isActive already answers false while the
                    // applet stops.
                    active = false;
                    applet.stop();
                }
            });
        });
        // init and start run on the calling thread, not on the event thread.
        applet.init();
        applet.start();
        active = true;
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public URL getDocumentBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException ex) {
            return null;
        }
    }

    @Override
    public URL getCodeBase() {
        return getDocumentBase();
    }

    @Override
    public String getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public AppletContext getAppletContext() {
        // With no context, an applet calling getAppletContext gets null.
        return null;
    }

    @Override
    public void appletResize(int width, int height) {
        // Resizing is queued to the event thread and repacks the frame around the new preferred
        // size.
        SwingUtilities.invokeLater(() -> {
            applet.setPreferredSize(new Dimension(width, height));
            frame.pack();
        });
    }

    public static void main(String[] args) throws Exception {
        new AppletLauncher(1400, 900);
    }
}
