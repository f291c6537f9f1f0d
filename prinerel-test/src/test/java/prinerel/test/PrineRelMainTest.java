/*
 * Starts PrineRelMain with no save file and checks that, without a licence, the work menu items
 * stay disabled while quit stays enabled. This still holds after the licence items are used. The
 * expiration item then writes "no licence" into the window's console.
 */
package prinerel.test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

import prinerel.Gui;

/**
 * The licence-gated window starts with its work menus disabled: the licence is refused, again
 * when entered; init licence and expiration answer.
 */
public class PrineRelMainTest {

    static void assertWorkMenusDisabled(JMenuBar bar) {
        for (String item : new String[] {"load project", "save project", "open several puces", "close all puces",
                "open puce", "close puce", "Export", "Align ladder", "align sample"}) {
            assertFalse(Gui.menuItem(bar, item).isEnabled(), item);
        }
    }

    @Test
    void startsWithWorkMenusDisabledAndTheLicenceRefused() throws Exception {
        // Deletes the save file in the working directory so the window starts from nothing; if the
        // file is missing, delete returns false without throwing.
        new File("~saveFile.jof").delete();
        // The window is built and shown on the event thread and returned once it is visible.
        PrineRelMain main = Gui.onEdt(() -> {
            PrineRelMain window = new PrineRelMain();
            window.setVisible(true);
            return window;
        });
        JMenuBar bar = main.getJMenuBar();
        assertFalse(main.licenceOk);
        assertWorkMenusDisabled(bar);
        assertTrue(Gui.menuItem(bar, "quit").isEnabled());

        Gui.clickMenu(bar, "enter licence");
        // clickMenu only queues the click, so idle lets it and the events it causes run before the
        // checks.
        Gui.idle();
        assertFalse(main.licenceOk);
        assertWorkMenusDisabled(bar);

        Gui.clickMenu(bar, "init licence");
        Gui.idle();
        assertWorkMenusDisabled(bar);

        Gui.clickMenu(bar, "expiration");
        Gui.idle();
        assertTrue(Gui.console(main.outPanel).contains("> Expiration date : no licence"));
        // The window is disposed on the event thread so the next test starts without it.
        Gui.run(main::dispose);
    }
}
