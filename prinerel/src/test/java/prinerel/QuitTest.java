/*
 * Runs the program in a child JVM twice, ending it once with File > quit and once with a
 * window-closing event. For each way it checks that the child exits with code 0, leaves no journal
 * in its working folder and saves the temporary folder as the projectFile preference. Each child
 * gets its own folder as its working directory and as its preferences root, so both files land
 * where the parent can inspect them.
 */
package prinerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * File > quit and closing the window end the program: the journal is deleted, the preferences saved.
 */
public class QuitTest {

    @TempDir
    File dir;

    @Test
    void quitAndWindowClosingDeleteTheJournalSaveThePreferencesAndEnd() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        for (String way : new String[] {"quit", "close"}) {
            File work = new File(dir, way);
            work.mkdirs();
            // The child uses the same java binary and class path, runs QuitTest.main with the chip
            // path and the way to end, and shares the parent's console.
            Process program = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "-Djava.util.prefs.userRoot=" + work.getPath(),
                    QuitTest.class.getName(), chip.getPath(), way).directory(work).inheritIO().start();
            assertTrue(program.waitFor(60, TimeUnit.SECONDS));
            // Exit code 3 means no journal was written, and 2 means the program did not end within
            // 20 s. Only 0 passes.
            assertEquals(0, program.exitValue(), way);
            assertFalse(new File(work, "~saveFile.jof").exists(), way);
            try (Stream<Path> files = Files.walk(work.toPath())) {
                // Walks the folder for any prefs.xml whose projectFile entry is dir, the chip's
                // parent folder.
                assertTrue(files.filter(path -> path.endsWith("prefs.xml")).anyMatch(path -> read(path)
                        .contains("<entry key=\"projectFile\" value=\"" + dir.getPath() + "\"/>")), way);
            }
        }
    }

    /**
     * Returns an empty string on a read error, so that file simply does not match.
     */
    static String read(Path path) {
        try {
            return new String(Files.readAllBytes(path));
        } catch (java.io.IOException ex) {
            return "";
        }
    }

    /** The program, with a chip opened, then quit by the menu or by closing the window. */
    public static void main(String[] args) throws Exception {
        Main main = Gui.startMain();
        Gui.clickMenu(main.getJMenuBar(), "open array");
        Gui.choose(new File(args[0]));
        // Exit 3 if opening the chip wrote no journal, since the quit check would then prove
        // nothing.
        if (!new File("~saveFile.jof").exists()) {
            System.exit(3);
        }
        if (args[1].equals("quit")) {
            Gui.clickMenu(main.getJMenuBar(), "quit");
        } else {
            Gui.run(() -> main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING)));
        }
        // Quitting must end the JVM before this sleep runs out. Otherwise the exit code 2 fails
        // the parent's check.
        Thread.sleep(20000);
        System.exit(2);
    }
}
