/*
 * Writes two chip folders in a temporary directory and starts the applet through AppletLauncher.
 * With the Gui helpers it opens both folders, presses the button of chipA's tab and runs "Align
 * ladder", then checks that chipB is aligned and that Export is enabled. The expiration item must
 * report "Never", and every window is disposed after each test.
 */
package prinerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The applet started by its launcher, which plays the host: two chips loaded and aligned from its menus.
 */
public class AppletTest {

    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    @Test
    void appletLoadsAndAlignsTwoChipsFromItsMenus() throws Exception {
        // Removes the save file and the applet's stored preferences so that the run starts from a
        // blank state.
        new File("~saveFile.jof").delete();
        Preferences.userNodeForPackage(Applet.class).clear();
        Chips.write(dir, "chipA", 1, 0);
        // chipB's time axis is stretched by 1.03 and shifted by -1.2 relative to chipA.
        Chips.write(dir, "chipB", 1.03, -1.2);
        AppletLauncher launcher = new AppletLauncher(1200, 800);
        assertTrue(launcher.isActive());
        assertTrue(launcher.applet.isShowing());
        PrineRel prineRel = PrineRel.prineRel;
        JMenuBar bar = launcher.applet.getJMenuBar();

        Gui.clickMenu(bar, "open several arrays");
        // Picks the temporary folder holding both chips in the chooser that the menu opened.
        Gui.choose(dir);
        assertEquals(2, prineRel.tab_samples.size());
        // Presses the first JButton found inside chipA's tab panel.
        Gui.click(Gui.findIn(prineRel.tab_tabPanels.getObject("chipA"), JButton.class));
        Gui.clickMenu(bar, "Align ladder");
        Gui.idle();
        assertTrue(prineRel.tab_samples.getObject("chipB").isLadderAligned());
        assertTrue(Gui.menuItem(bar, "Export").isEnabled());

        Gui.clickMenu(bar, "expiration");
        Gui.idle();
        assertTrue(Gui.console(prineRel.outPanel).contains("> Expiration date : Never"));
    }
}
