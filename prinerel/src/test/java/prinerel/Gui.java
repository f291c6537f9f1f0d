/*
 * Runs every component action and lookup on the event dispatch thread. onEdt and run wait for
 * their task, while clickMenu and click only queue the click, so a modal dialog it opens does not
 * block the caller. waitFor polls the shown windows until a matching component appears, and press,
 * choose and the mouse helpers finish with idle so the events they cause are handled before state
 * is read. Component searches are depth-first, and the first match wins.
 */
package prinerel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user does: menus, dialogs, file choosers and mouse.
 */
public class Gui {

    /**
     * Must not be called from the event thread, because invokeAndWait throws there. An Exception
     * thrown by callable is caught there and rethrown on the calling thread.
     */
    public static <T> T onEdt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> error = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static void run(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Lets the event queue empty. */
    public static void idle() throws Exception {
        // Two empty round trips: the first waits for everything queued so far, and the second
        // waits for what those events queued in turn.
        run(() -> { });
        run(() -> { });
    }

    /** Starts the main window, as its main() does, and waits for it to show. */
    public static Main startMain() throws Exception {
        return onEdt(() -> {
            Main main = new Main(new String[0]);
            main.setVisible(true);
            return main;
        });
    }

    public static JMenuItem menuItem(JMenuBar bar, String text) {
        // Menus are searched in bar order; if no item has that exact text, the AssertionError
        // fails the caller.
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem item = find(bar.getMenu(i), text);
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static JMenuItem find(JMenu menu, String text) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            // Submenus are searched in place, so an item nested in an earlier submenu is found
            // before later items of the same menu.
            if (item instanceof JMenu) {
                JMenuItem found = find((JMenu) item, text);
                if (found != null) {
                    return found;
                }
            } else if (item != null && text.equals(item.getText())) {
                return item;
            }
        }
        return null;
    }

    /** Clicks a menu item; the dialogs it opens are answered afterwards. */
    public static void clickMenu(JMenuBar bar, String text) {
        JMenuItem item = menuItem(bar, text);
        // The click is queued, not run: doClick on an item that opens a modal dialog would not
        // return until the dialog closed, so the caller answers it later with press or choose.
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Clicks a button; the dialogs it opens are answered afterwards. */
    public static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test) {
        // The component is checked before its children, so a matching container wins over matching
        // descendants.
        if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends Component> T findIn(Component component, Class<T> type) {
        return find(component, type, found -> true);
    }

    public static AbstractButton button(Component component, String text) {
        return find(component, AbstractButton.class, button -> text.equals(button.getText()));
    }

    /** Waits for a shown window holding such a component. */
    static <T extends Component> T waitFor(Class<T> type, Predicate<T> test) throws Exception {
        // Polls up to 200 times with 50 ms pauses, about ten seconds, before failing.
        for (int i = 0; i < 200; i++) {
            T found = onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    // Windows that are not showing are skipped, which leaves out disposed windows
                    // still listed by Window.getWindows.
                    T inside = window.isShowing() ? find(window, type, test) : null;
                    if (inside != null) {
                        return inside;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window with " + type.getSimpleName());
    }

    public static <T extends Component> T waitFor(Class<T> type) throws Exception {
        return waitFor(type, found -> true);
    }

    /** Waits for a shown dialog with that button and presses it. */
    public static void press(String text) throws Exception {
        // Only buttons whose window is a Dialog match, so a button with the same text in a frame
        // is ignored.
        click(waitFor(AbstractButton.class, button -> text.equals(button.getText())
                && SwingUtilities.getWindowAncestor(button) instanceof Dialog));
        idle();
    }

    /** Closes every window, without quitting. */
    public static void closeAll() throws Exception {
        run(() -> {
            for (Window window : Window.getWindows()) {
                // Disposes every known window, shown or hidden, without calling System.exit.
                window.dispose();
            }
        });
    }

    /** Picks that file (or folder) in the file chooser that is showing. */
    public static void choose(File file) throws Exception {
        JFileChooser chooser = waitFor(JFileChooser.class);
        run(() -> {
            // Selecting and approving in code acts as the approve button does, closing a dialog
            // opened by showOpenDialog with APPROVE_OPTION.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        idle();
    }

    /** @return the text written in that console (an OutPanel) */
    public static String console(Container outPanel) throws Exception {
        // Read on the event thread from the first JTextPane found inside outPanel.
        return onEdt(() -> findIn(outPanel, JTextPane.class).getText());
    }

    /** A mouse press, release and click at that point, with that button (1 or 3). */
    public static void mouseClick(Component canvas, int x, int y, int button) throws Exception {
        // Any button other than 1 is sent with the button-3 mask.
        int mask = button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        run(() -> {
            // All three events share one timestamp and a click count of 1.
            long now = System.currentTimeMillis();
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, false, button));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, now, mask, x, y, 1, false, button));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, now, mask, x, y, 1, false, button));
        });
        idle();
    }

    /** A left-button drag from one point to another. */
    public static void mouseDrag(Component canvas, int x0, int y0, int x1, int y1) throws Exception {
        int mask = InputEvent.BUTTON1_DOWN_MASK;
        run(() -> {
            long now = System.currentTimeMillis();
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, mask, x0, y0, 1, false, 1));
            // One drag at the integer midpoint, then one at the end point, so listeners see motion
            // before the release.
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, mask, (x0 + x1) / 2, (y0 + y1) / 2, 1, false, 1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, mask, x1, y1, 1, false, 1));
            canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, now, mask, x1, y1, 1, false, 1));
        });
        idle();
    }
}
