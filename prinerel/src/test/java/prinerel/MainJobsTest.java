/*
 * Drives the main window as a user does, through menus, tool-bar buttons, tab buttons and mouse
 * gestures, and then checks the PrineRel model, the widgets' states and the journal file
 * ~saveFile.jof in the working directory. Before each test, two chip folders are written into a
 * fresh temporary directory, the preferences are cleared, any leftover journal is deleted and a
 * new Main is opened. After each test the window is closed without quitting, so the restart tests
 * can find the journal still on disk. Helper methods chain the usual steps: open both chips, make
 * chipA the reference, select chipB and align the ladders.
 */
package prinerel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ampere.graphic2d.GPanel;
import ampere.graphic2d.GScene;
import ampere.util.help.Help;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import prinerel.datas.DataSet;
import prinerel.datas.Sample;
import prinerel.datas.Spot;
import prinerel.datas.SpotLine;
import prinerel.graphic.GSpot;
import prinerel.graphic.GuiLadder;
import prinerel.graphic.Screens;

/**
 * The jobs of the main window, run as a user runs them: menus, tool bar, tab buttons, mouse.
 */
public class MainJobsTest {

    /**
     * JUnit gives each test a new temporary folder. The chips, the exports and the saved projects
     * are written here.
     */
    @TempDir
    File dir;
    /**
     * The two chips are written with different arguments to Chips.write. The level-drag, alignment
     * and export checks depend on chipB differing from chipA.
     */
    File chipA, chipB;
    Main main;
    /**
     * Refreshed by open(). After a restart through new Main, the tests read it again from
     * PrineRel.prineRel.
     */
    PrineRel prineRel;
    JMenuBar bar;

    /**
     * The journal lives in the working directory, not in dir, so a test that closed without
     * quitting would leave one behind. Preferences are cleared so that a projectFile saved by
     * another test does not change where the choosers open.
     */
    @BeforeEach
    void start() throws Exception {
        new File("~saveFile.jof").delete();
        Preferences.userNodeForPackage(Main.class).clear();
        chipA = Chips.write(dir, "chipA", 1, 0);
        chipB = Chips.write(dir, "chipB", 1.03, -1.2);
        open();
    }

    /**
     * Must run after each new Main so that the fields point at the live window, its model and its
     * menu bar.
     */
    void open() throws Exception {
        main = Gui.startMain();
        prineRel = main.prineRel;
        bar = main.getJMenuBar();
    }

    /** Closes the window without quitting, forgets the journal and starts again. */
    void reopen() throws Exception {
        // The order matters: closing without quitting keeps the journal, so it is deleted before
        // the new window opens. That way no old session is offered for restore, which the restart
        // tests answer by pressing Yes. Preferences are kept.
        close();
        new File("~saveFile.jof").delete();
        open();
    }

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Gives the whole temporary folder to "open several arrays", so every chip folder in dir at
     * that moment is opened.
     */
    void openBoth() throws Exception {
        Gui.clickMenu(bar, "open several arrays");
        Gui.choose(dir);
    }

    /**
     * Returns null once the chip is closed, which closeArrayThenCloseAllArrays relies on.
     */
    Sample sample(String name) {
        return prineRel.tab_samples.getObject(name);
    }

    /**
     * The reference toggle is the first JButton found in the chip's tab panel. Clicking it again
     * on the same chip unsets the reference.
     */
    void setReference(String name) throws Exception {
        Gui.click(Gui.findIn(prineRel.tab_tabPanels.getObject(name), JButton.class));
        Gui.idle();
    }

    /**
     * The index from tab_samples.getIndexFromKey is used as a tab index, so the tests rely on tabs
     * following the order of the samples.
     */
    void select(int index) throws Exception {
        JTabbedPane tabs = Gui.findIn(prineRel, JTabbedPane.class);
        Gui.run(() -> tabs.setSelectedIndex(index));
        Gui.idle();
    }

    /**
     * The order is required: the align-ladder button is enabled only while a reference is set and
     * an alignable chip is shown. Selecting chipB makes it the chip that gets aligned.
     */
    void alignLadders() throws Exception {
        setReference("chipA");
        select(prineRel.tab_samples.getIndexFromKey("chipB"));
        Gui.click(main.alignLadderButton);
        Gui.idle();
    }

    /**
     * Reads the whole journal as text. The assertions expect its lines to end in "\n".
     */
    String journal() throws Exception {
        return new String(Files.readAllBytes(new File("~saveFile.jof").toPath()));
    }

    @Test
    void startShowsMenusToolBarAndConsole() throws Exception {
        List<String> menus = Gui.onEdt(() -> Arrays.asList(bar.getMenu(0).getText(), bar.getMenu(1).getText(),
                bar.getMenu(2).getText(), bar.getMenu(3).getText()));
        assertEquals(Arrays.asList("File", "Edit", "Tools", "Help"), menus);
        // Each of the eight tool-bar buttons must be on screen right after start.
        for (Component button : new Component[] {main.lockButton, main.alignLadderButton, main.shadeButton,
                main.alignDatasButton, main.view0Button, main.view1Button, main.view2Button, main.exportButton}) {
            assertTrue(button.isShowing());
        }
        assertTrue(Gui.console(prineRel.outPanel).startsWith("> Load user config ..."));
        // With no chip open, the licence items are hidden and Export is disabled, while opening is
        // allowed.
        assertFalse(Gui.menuItem(bar, "init licence").isVisible());
        assertFalse(Gui.menuItem(bar, "expiration").isVisible());
        assertTrue(Gui.menuItem(bar, "open array").isEnabled());
        assertFalse(Gui.menuItem(bar, "Export").isEnabled());
    }

    @Test
    void openArrayShowsLadderAndSamplesAndRefusesTheSameChipTwice() throws Exception {
        Gui.clickMenu(bar, "open array");
        Gui.choose(chipA);
        Sample sample = sample("chipA");
        // Chips.write gives six ladder spots and two data sets. The first spot must sit near x 30,
        // within 0.2.
        assertEquals(6, sample.spots.length);
        assertEquals(30, sample.spots[0].x, 0.2);
        assertEquals(2, sample.dataSets.length);
        assertEquals("sample 1", sample.dataSets[0].sampleName);
        assertEquals(sample, prineRel.selectedSample);
        assertEquals(sample, prineRel.guiSample.sample);
        GuiLadder guiLadder = prineRel.tab_guiLadders.getObject("chipA");
        assertTrue(guiLadder.isShowing());
        // The drawn spot's horizontal centre must fall within one pixel of the screen point mapped
        // from spot 2's data coordinates.
        GSpot spot = Screens.spot(guiLadder, 2);
        Point expected = Screens.point(Screens.scene(guiLadder), sample.spots[2].x, sample.spots[2].y);
        assertEquals(expected.x, (spot.getMinX() + spot.getMaxX()) / 2, 1);

        // A second open of the same folder is refused by its name. The console message and a
        // sample count still at 1 show that nothing was added.
        Gui.clickMenu(bar, "open array");
        Gui.choose(chipA);
        assertTrue(Gui.console(prineRel.outPanel).contains("> Puce with same name already exists"));
        assertEquals(1, prineRel.tab_samples.size());
    }

    @Test
    void openArrayAsksWhichKindOfFilesToRead() throws Exception {
        // listFiles returns a fixed array before the loop writes, so the new _aligned copies are
        // not copied again. Each copy's "Ladder" header line, with its \r\n ending, becomes
        // "Ladder aligned".
        for (File file : chipA.listFiles()) {
            String name = file.getName().replace(".csv", "_aligned.csv");
            Files.write(new File(chipA, name).toPath(),
                    new String(Files.readAllBytes(file.toPath())).replace("Ladder\r\n", "Ladder aligned\r\n").getBytes());
        }
        Gui.clickMenu(bar, "open array");
        Gui.choose(chipA);
        // Because the folder now holds both kinds of files, a dialog with check boxes appears. Its
        // parent holds both choices.
        JCheckBox aligned = Gui.waitFor(JCheckBox.class);
        Gui.run(() -> Gui.button(aligned.getParent(), "files with aligned ladder").doClick());
        // The two choices exclude each other: ticking the aligned files clears "original file".
        assertFalse(Gui.onEdt(() -> ((JCheckBox) Gui.button(aligned.getParent(), "original file")).isSelected()));
        Gui.press("ok");
        // The ladder's sample name comes from the aligned copy, and readerType records the choice
        // as 1.
        assertEquals("Ladder aligned", sample("chipA").ladderDataSet.sampleName);
        assertEquals(1, prineRel.readerType);
    }

    @Test
    void openSeveralArraysOpensOneTabPerChipAndShowsTheFirst() throws Exception {
        Gui.clickMenu(bar, "open array");
        Gui.choose(chipA);
        // chipA is already open, so the folder open must not add it twice; the count stays at 2.
        openBoth();
        assertEquals(2, prineRel.tab_samples.size());
        JTabbedPane tabs = Gui.findIn(prineRel, JTabbedPane.class);
        assertEquals(2, tabs.getTabCount());
        // The first chip's tab is shown and its sample is selected.
        assertEquals(prineRel.tab_samples.getObject(0), prineRel.selectedSample);
        assertEquals(prineRel.tab_guiLadders.getObject(0), tabs.getSelectedComponent());
        assertEquals(PrineRel.STATE_SAMPLE, prineRel.state);
    }

    @Test
    void referenceButtonSetsThenUnsetsTheReference() throws Exception {
        openBoth();
        setReference("chipA");
        // Setting chipA as the reference also gives chipB that reference, makes chipB alignable
        // and enables the align-ladder button.
        assertEquals(sample("chipA"), prineRel.refSample);
        assertEquals(sample("chipA"), sample("chipB").refSample);
        assertTrue(sample("chipB").isAlignable());
        assertEquals(PrineRel.STATE_ALIGNABLE, prineRel.state);
        assertTrue(main.alignLadderButton.isEnabled());

        // A second click on the same chip reverts every one of these effects.
        setReference("chipA");
        assertNull(prineRel.refSample);
        assertNull(sample("chipB").refSample);
        assertFalse(sample("chipB").isAlignable());
        assertEquals(PrineRel.STATE_SAMPLE, prineRel.state);
        // The journal records the set with the chip's name and the unset with no argument.
        assertTrue(journal().contains("setSampleRef;chipA\nsetSampleRef\n"));
    }

    @Test
    void spotClicksAndLevelDragChangeAlignability() throws Exception {
        openBoth();
        setReference("chipA");
        select(prineRel.tab_samples.getIndexFromKey("chipB"));
        Sample sample = sample("chipB");
        GuiLadder guiLadder = prineRel.tab_guiLadders.getObject("chipB");
        Component canvas = Screens.canvas(guiLadder);
        GSpot spot = Screens.spot(guiLadder, 0);
        // The pixel centre of spot 0's drawn bounds is the point that clicks hit.
        int x = (int) ((spot.getMinX() + spot.getMaxX()) / 2);
        int y = (int) ((spot.getMinY() + spot.getMaxY()) / 2);

        // Each click advances the spot state: ON, then OFF, then AUTO after the third click. Only
        // OFF makes chipB not alignable.
        Gui.mouseClick(canvas, x, y, 1);
        assertEquals(Spot.ON, sample.spots[0].state);
        assertTrue(sample.isAlignable());
        Gui.mouseClick(canvas, x, y, 1);
        assertEquals(Spot.OFF, sample.spots[0].state);
        assertFalse(sample.isAlignable());
        Gui.mouseClick(canvas, x, y, 1);
        assertEquals(Spot.AUTO, sample.spots[0].state);
        assertTrue(sample.isAlignable());

        // at 71 the level leaves 5 peaks of chipB (heights x 1.03) against 4 of the reference
        GScene scene = Screens.scene(guiLadder);
        // The drag starts on the current level line at data x 90 and ends at level 71. The
        // tolerance of 0.5 allows for pixel rounding.
        Point from = Screens.point(scene, 90, sample.level);
        Point to = Screens.point(scene, 90, 71);
        Gui.mouseDrag(canvas, from.x, from.y, to.x, to.y);
        assertEquals(71, sample.level, 0.5);
        assertFalse(sample.isAlignable());
        assertTrue(journal().contains("setLevel;chipB;"));

        setReference("chipA"); // unset: a level change leaves nothing to align on
        // Dragging the level back no longer enables alignment, because no reference is set.
        Gui.mouseDrag(canvas, to.x, to.y, from.x, from.y);
        assertFalse(main.alignLadderButton.isEnabled());
    }

    @Test
    void alignLaddersRetimesTheShiftedChipOnTheReferenceAndLocks() throws Exception {
        openBoth();
        alignLadders();
        Sample sample = sample("chipB");
        Sample reference = sample("chipA");
        assertTrue(sample.isLadderAligned());
        for (int i = 0; i < sample.spots.length; i++) {
            // After alignment, each spot's aligned x must equal the reference spot's x within
            // 0.01.
            assertEquals(reference.spots[i].x, sample.spots[i].alignX, 0.01);
        }
        // the aligned ladder peaks where the reference does
        DataSet ladder = sample.ladderDataSet;
        // Finds the index of the highest aligned ladder value. The strict > keeps the first index
        // on ties.
        int top = 0;
        for (int i = 0; i < ladder.yAlignValues.length; i++) {
            if (ladder.yAlignValues[i] > ladder.yAlignValues[top]) {
                top = i;
            }
        }
        // The peak must sit at time 50, within 0.2, on the unaligned time axis.
        assertEquals(50, ladder.xValues[top], 0.2);
        assertEquals(PrineRel.STATE_LADDER_ALIGNED, prineRel.state);
        assertEquals(PrineRel.VIEW_LADDER_ALIGNED, prineRel.viewAlignMode);
        // Aligning also locks the work and selects the lock button, which disables aligning again
        // until unlocked.
        assertTrue(prineRel.locked);
        assertTrue(main.lockButton.isSelected());
        assertFalse(main.alignLadderButton.isEnabled());

        // Unlocking re-enables the align-ladder button.
        Gui.click(main.lockButton);
        Gui.idle();
        assertFalse(prineRel.locked);
        assertTrue(main.alignLadderButton.isEnabled());
    }

    @Test
    void viewTogglesShowOriginalLadderAlignedAndDataAlignedCurves() throws Exception {
        openBoth();
        alignLadders();
        Sample sample = sample("chipB");
        GuiLadder guiLadder = prineRel.tab_guiLadders.getObject("chipB");
        // The original view disables the data-aligned view, since the data are not aligned yet.
        Gui.click(main.view0Button);
        Gui.idle();
        assertEquals(PrineRel.VIEW_SAMPLE, sample.viewMode);
        assertEquals(PrineRel.VIEW_SAMPLE, guiLadder.getAlignMode());
        assertFalse(main.view2Button.isEnabled());
        Gui.click(main.view1Button);
        Gui.idle();
        assertEquals(PrineRel.VIEW_LADDER_ALIGNED, sample.viewMode);
        assertEquals(PrineRel.VIEW_LADDER_ALIGNED, guiLadder.getAlignMode());

        // Made directly on the model at 50, where the aligned ladder peaks. Without it the data
        // align button would have nothing to align on.
        prineRel.createSpotLineAuto(50);
        Gui.click(main.alignDatasButton);
        Gui.idle();
        Gui.click(main.view2Button);
        Gui.idle();
        assertEquals(PrineRel.VIEW_DATAS_ALIGNED, sample.viewMode);
        // The journal's last line records the view change, 2 being the data-aligned view.
        assertTrue(journal().endsWith("setViewMode;2\n"));
    }

    @Test
    void viewToggleAfterATabChangeShowsThatViewOfTheChip() throws Exception {
        openBoth();
        alignLadders();
        prineRel.createSpotLineAuto(50);
        // "align sample" aligns chipB's data, the same job as the data align button.
        Gui.clickMenu(bar, "align sample");
        select(prineRel.tab_samples.getIndexFromKey("chipA"));
        // The view button acts on the chip shown, so chipA's change must leave chipB in its
        // ladder-aligned view.
        Gui.click(main.view1Button);
        select(prineRel.tab_samples.getIndexFromKey("chipB"));
        assertEquals(PrineRel.VIEW_LADDER_ALIGNED, sample("chipB").viewMode);
        Gui.click(main.view2Button);
        Gui.idle();
        // The shade panel follows the view chosen for the shown chip.
        assertEquals(PrineRel.VIEW_DATAS_ALIGNED, prineRel.shadeSample.getAlignedMode());
    }

    @Test
    void shadeViewAddsChangesMovesAndRemovesSpotLines() throws Exception {
        // The first file whose name ends in Sample1.csv is rewritten with 400 events instead of
        // 500, so the runs differ in length.
        File sample1 = chipB.listFiles((d, name) -> name.endsWith("Sample1.csv"))[0]; // a shorter run
        String text = new String(Files.readAllBytes(sample1.toPath()));
        Files.write(sample1.toPath(), text.replace("Number of Events,500", "Number of Events,400").getBytes());
        openBoth();
        alignLadders();
        Gui.click(main.shadeButton);
        Gui.idle();
        // The shade button switches the sample view to shade mode and shows the shade panel.
        assertEquals(PrineRel.SHADE_MODE, prineRel.sampleViewMode);
        assertTrue(prineRel.shadeSample.isShowing());
        Sample sample = sample("chipB");
        GScene scene = Screens.scene(prineRel.shadeSample);
        assertEquals(sample.ladderDataSet.xMax, scene.yMax, 1e-9); // the longest run sets the range
        Component canvas = Screens.canvas(prineRel.shadeSample);
        // The x positions of the ladder and sample 1 columns, the centres of the first two of
        // three equal widths: 0.5/3 ≈ 0.167 and 1.5/3 = 0.5.
        double ladderColumn = 0.5 / 3, sample1Column = 1.5 / 3;

        Point onLadder = Screens.point(scene, ladderColumn, 50.3);
        // One click at 50.3 in the ladder column adds a line on the ladder and a matching line on
        // sample 1. The ladder line settles at 50 within 0.3.
        Gui.mouseClick(canvas, onLadder.x, onLadder.y, 1);
        assertEquals(1, sample.ladderDataSet.spotLines.length);
        assertEquals(1, sample.dataSets[0].spotLines.length);
        double line = sample.ladderDataSet.getSpotPosition(0);
        assertEquals(50, line, 0.3);

        Point onSample1 = Screens.point(scene, sample1Column, sample.dataSets[0].getSpotPosition(0));
        // Clicking sample 1's own line frees it from the ladder line, setting its state to FREE.
        Gui.mouseClick(canvas, onSample1.x, onSample1.y, 1);
        assertEquals(SpotLine.FREE, sample.dataSets[0].spotLines[0].state);

        Point target = Screens.point(scene, sample1Column, 53);
        // Dragging the freed line to 53 moves it and journals moveSpotLine with data-set index 0
        // and line index 0.
        Gui.mouseDrag(canvas, onSample1.x, onSample1.y, target.x, target.y);
        assertEquals(53, sample.dataSets[0].getSpotPosition(0), 0.3);
        assertTrue(journal().contains("moveSpotLine;0;0;"));

        Point ladderLine = Screens.point(scene, ladderColumn, line);
        // Clicking the ladder line again removes it together with the matching line on the sample.
        Gui.mouseClick(canvas, ladderLine.x, ladderLine.y, 1);
        assertEquals(0, sample.ladderDataSet.spotLines.length);
        assertEquals(0, sample.dataSets[0].spotLines.length);
    }

    @Test
    void alignSampleMovesTheSampleCurvesOntoTheLadderSpotLines() throws Exception {
        openBoth();
        alignLadders();
        Sample sample = sample("chipB");
        prineRel.createSpotLineAuto(50);
        DataSet data = sample.dataSets[0];
        prineRel.moveFinalSpotLine(0, 0, 55); // sample 1 has a peak at 55: its line goes there
        // Read before aligning: the sample curve's index at the line, which the alignment must map
        // onto the ladder line's index.
        int sampleIndex = data.spotLines[0].xIndex0;
        Gui.clickMenu(bar, "align sample");
        Gui.idle();
        assertTrue(sample.isDatasAligned());
        int ladderIndex = sample.ladderDataSet.spotLines[0].xIndex0;
        // The aligned curve at the ladder line's index must carry the value the curve had at its
        // own line, within 1. The check above 40 shows a peak value was moved, not a flat stretch.
        assertEquals(data.yAlignValues[sampleIndex], data.yAlign2Values[ladderIndex], 1);
        assertTrue(data.yAlign2Values[ladderIndex] > 40);
        assertEquals(PrineRel.VIEW_DATAS_ALIGNED, sample.viewMode);
        // Aligning the data switches to the data-aligned view and disables the data align button.
        assertFalse(main.alignDatasButton.isEnabled());
    }

    @Test
    void alignSampleOnASplineEndingARoundingShortOfTheLastTime() throws Exception {
        openBoth();
        alignLadders();
        // A spot line at 26 instead of 50 builds the case named by the test. It passes when the
        // data end aligned and the console shows no Error.
        prineRel.createSpotLineAuto(26);
        Gui.clickMenu(bar, "align sample");
        Gui.idle();
        assertTrue(sample("chipB").isDatasAligned());
        assertFalse(Gui.console(prineRel.outPanel).contains("Error"));
    }

    @Test
    void exportWritesOneFolderPerChipWithNormalisedAlignedFiles() throws Exception {
        openBoth();
        alignLadders();
        File out = new File(dir, "out");
        // The output folder must exist for the chooser to pick it.
        out.mkdirs();
        Gui.click(main.exportButton);
        Gui.choose(out);
        // The first check box of the export dialog must be the normalisation option, found by its
        // label.
        JCheckBox allRange = Gui.waitFor(JCheckBox.class);
        assertEquals("Normalize on all range", allRange.getText());
        Gui.press("ok");
        File chip = new File(out, "chipB");
        String base = "2100 expert_DNA 1000_chipB_2007-11-05_14-06-34";
        for (String name : new String[] {"_Ladder_aligned.csv", "_Ladder_aligned_negat.csv", "_Sample1_aligned.csv",
                "_Sample2_aligned_negat.csv"}) {
            // Each named file must exist in chipB's folder; the file name is the assertion
            // message.
            assertTrue(new File(chip, base + name).exists(), name);
        }
        // One more file per chip is named after the chip alone.
        assertTrue(new File(chip, "chipB_aligned.csv").exists());
        List<String> lines = Files.readAllLines(new File(chip, base + "_Sample1_aligned.csv").toPath());
        assertEquals("Alignment,On", lines.get(lines.size() - 1));
        double sum = 0;
        // Sums the value column of every row between the "Time,Value" header and the closing
        // "Alignment,On" line, which subList leaves out.
        for (String row : lines.subList(lines.indexOf("Time,Value") + 1, lines.size() - 1)) {
            sum += Double.parseDouble(row.split(",")[1]);
        }
        // Normalisation makes the exported values add up to 100, within 0.01.
        assertEquals(100, sum, 0.01);
        assertTrue(Gui.console(prineRel.outPanel).contains(">     Export chipB"));
    }

    @Test
    void saveThenLoadProjectReplaysTheWorkAndTheJournalKeepsIt() throws Exception {
        for (File chip : new File[] {chipA, chipB}) { // chipB is loaded last, and shown, when the project is read
            Gui.clickMenu(bar, "open array");
            Gui.choose(chip);
        }
        Gui.run(() -> {
            // Both the level and the final level are set on the event thread, before the ladders
            // are aligned.
            prineRel.setLevel(22.5);
            prineRel.setFinalLevel(22.5);
        });
        alignLadders();
        prineRel.createSpotLineAuto(50);
        Gui.clickMenu(bar, "align sample");
        File project = new File(dir, "study");
        Gui.clickMenu(bar, "save project");
        Gui.choose(project);
        // Saving under "study" writes study.jof, which holds journal lines such as
        // setSampleRef;chipA.
        File saved = new File(dir, "study.jof");
        assertTrue(Files.readAllLines(saved.toPath()).contains("setSampleRef;chipA"));

        reopen();
        // The window is enlarged before the load so that the later size check compares against
        // space the loaded plot has to fill.
        Gui.run(() -> main.setSize(2000, 1400));
        Gui.idle();
        Gui.clickMenu(bar, "load project");
        Gui.choose(saved);
        assertEquals(2, prineRel.tab_samples.size());
        assertEquals(sample("chipA"), prineRel.refSample);
        assertTrue(sample("chipB").isLadderAligned());
        assertEquals(1, sample("chipB").ladderDataSet.spotLines.length);
        assertTrue(sample("chipB").isDatasAligned());
        assertFalse(Gui.console(prineRel.outPanel).contains("Error"));
        // Loading replays the file and writes the replayed actions into the new journal.
        assertTrue(journal().contains("\nalignSampleDatas;chipB\n"));
        // the sample plot takes its real size
        GPanel canvas = (GPanel) Screens.canvas(prineRel.guiSample);
        // The panel's own width and height fields must match the component's real size exactly.
        assertEquals(canvas.getWidth(), canvas.width, 0);
        assertEquals(canvas.getHeight(), canvas.height, 0);

        close(); // no quit: the journal of the load is restored
        // Main is built on the event thread. Pressing Yes accepts restoring the journal left by
        // the load, and the model is read again from the static PrineRel.prineRel.
        SwingUtilities.invokeLater(() -> new Main(new String[0]).setVisible(true));
        Gui.press("Yes");
        prineRel = PrineRel.prineRel;
        Gui.idle();
        // The restored session keeps the level set before saving, exactly 22.5.
        assertEquals(22.5, sample("chipB").level, 0);
        assertTrue(sample("chipB").isDatasAligned());
    }

    @Test
    void loadProjectReplaysOnTheNamedChipsAndSaveTellsWhenItFails() throws Exception {
        File chipC = Chips.write(dir, "chipC", 0.98, 0.5);
        File project = new File(dir, "study.jof");
        // The journal lines are written by hand: three loads, a level change on chipZ, which is
        // not open, a close of chipA and chipB made reference.
        Files.write(project.toPath(), Arrays.asList("loadDirectory;" + chipA.getAbsolutePath() + ";0",
                "loadDirectory;" + chipB.getAbsolutePath() + ";0", "loadDirectory;" + chipC.getAbsolutePath() + ";0",
                "setLevel;chipZ;20", "closeDirectory;chipA", "setSampleRef;chipB"));
        Gui.clickMenu(bar, "load project");
        Gui.choose(project);
        // The chipZ line is skipped and the later lines still run.
        assertEquals(sample("chipB"), prineRel.refSample); // the unknown chip is passed over
        // chipC, loaded last and shown, stays selected and moves from third to second place once
        // chipA is closed.
        assertEquals(sample("chipC"), prineRel.selectedSample); // still shown, now second
        assertEquals(1, prineRel.selectedSampleIndex);

        Gui.clickMenu(bar, "save project");
        // The folder "missing" does not exist under dir, so saving fails and only a console
        // message reports it.
        Gui.choose(new File(dir, "missing/study"));
        assertTrue(Gui.console(prineRel.outPanel).contains("> Error while saving project"));
    }

    @Test
    void journalRestoresTheSessionAfterAnAbnormalEnd() throws Exception {
        openBoth();
        alignLadders();
        // Closing without quitting leaves the journal for the restart.
        close(); // no quit: the journal stays

        // Each pass restores, checks, then closes without quitting. The second pass therefore
        // restores from the journal that the first restore wrote.
        for (int restart = 0; restart < 2; restart++) {
            SwingUtilities.invokeLater(() -> new Main(new String[0]).setVisible(true));
            Gui.press("Yes");
            prineRel = PrineRel.prineRel;
            Gui.idle();
            assertEquals(2, prineRel.tab_samples.size());
            assertNotNull(prineRel.selectedSample);
            assertEquals(sample("chipA"), prineRel.refSample);
            assertTrue(sample("chipB").isLadderAligned());
            // The rewritten journal begins with setProject; and holds lines ending ;0, never ;-1.
            assertTrue(journal().startsWith("setProject;"));
            assertTrue(journal().contains(";0\n"));
            assertFalse(journal().contains(";-1\n"));
            close();
        }
    }

    @Test
    void closeArrayThenCloseAllArrays() throws Exception {
        openBoth();
        setReference("chipA");
        select(prineRel.tab_samples.getIndexFromKey("chipB"));
        // "close array" closes the shown chip, chipB, and leaves chipA open.
        Gui.clickMenu(bar, "close array");
        Gui.idle();
        assertEquals(1, prineRel.tab_samples.size());
        assertNull(sample("chipB"));
        assertTrue(Gui.console(prineRel.outPanel).contains("> Close directory chipB"));

        // Closing all chips also clears the reference and returns to the nothing-open state, so
        // opening is enabled and closing is disabled.
        Gui.clickMenu(bar, "close all arrays");
        Gui.idle();
        assertEquals(0, prineRel.tab_samples.size());
        assertEquals(PrineRel.STATE_NOTHING, prineRel.state);
        assertNull(prineRel.refSample);
        assertTrue(Gui.menuItem(bar, "open array").isEnabled());
        assertFalse(Gui.menuItem(bar, "close array").isEnabled());
    }

    @Test
    void printRendersLadderAndSamplePlotsOnAPage() throws Exception {
        openBoth();
        for (Printable plot : new Printable[] {prineRel.selectedGuiLadder, prineRel.guiSample}) {
            // Each plot is printed as page 0 into a 600 by 400 image using the default PageFormat.
            BufferedImage page = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
            PageFormat format = new PageFormat();
            int result = Gui.onEdt(() -> plot.print(page.getGraphics(), format, 0));
            assertEquals(Printable.PAGE_EXISTS, result);
            // Counts pixels that are exactly Color.BLUE. More than 50 of them shows that a curve
            // was drawn.
            int blue = 0;
            for (int x = 0; x < 600; x++) {
                for (int y = 0; y < 400; y++) {
                    if (page.getRGB(x, y) == java.awt.Color.BLUE.getRGB()) {
                        blue++;
                    }
                }
            }
            assertTrue(blue > 50, "curve pixels on the page: " + blue);
            // Only one page exists, so page 1 is refused.
            assertEquals(Printable.NO_SUCH_PAGE, Gui.onEdt(() -> plot.print(page.getGraphics(), format, 1)));
        }
    }

    @Test
    void wheelZoomsDragPansRightClickResets() throws Exception {
        openBoth();
        GScene scene = Screens.scene(prineRel.guiSample);
        Component canvas = Screens.canvas(prineRel.guiSample);
        double width = scene.getX2() - scene.getX1();
        Point middle = Screens.point(scene, 50, 20);
        // The wheel event has unit scroll, amount 1 and rotation -3 at the screen point of data
        // (50, 20). It must narrow the visible x range.
        Gui.run(() -> canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseWheelEvent.MOUSE_WHEEL,
                System.currentTimeMillis(), 0, middle.x, middle.y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -3)));
        double zoomed = scene.getX2() - scene.getX1();
        assertTrue(zoomed < width);

        double x1 = scene.getX1();
        // Dragging 100 pixels to the left moves the range right (X1 grows) and keeps its width
        // within 1e-6.
        Gui.mouseDrag(canvas, middle.x, middle.y, middle.x - 100, middle.y);
        assertTrue(scene.getX1() > x1);
        assertEquals(zoomed, scene.getX2() - scene.getX1(), 1e-6);

        // A button-3 click restores the original width.
        Gui.mouseClick(canvas, middle.x, middle.y, 3);
        assertEquals(width, scene.getX2() - scene.getX1(), 1e-6);
    }

    @Test
    void lastProjectFolderIsKeptInThePreferencesUntilErased() throws Exception {
        Gui.clickMenu(bar, "open array");
        Gui.choose(chipA);
        // The project folder after opening chipA is dir, the chip's parent, as the check after the
        // restart shows.
        main.saveConfig(prineRel.projectFile.getPath());

        // Unlike start, reopen keeps the preferences, so the new window reads projectFile and the
        // open chooser starts in dir.
        reopen();
        assertEquals(dir.getCanonicalFile(), prineRel.projectFile.getCanonicalFile());
        Gui.clickMenu(bar, "open array");
        JFileChooser chooser = Gui.waitFor(JFileChooser.class);
        assertEquals(dir.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
        Gui.run(chooser::cancelSelection);

        // Erasing the preferences removes the projectFile key.
        Gui.clickMenu(bar, "erase preferences");
        Gui.idle();
        assertNull(Preferences.userNodeForPackage(Main.class).get("projectFile", null));
    }

    @Test
    void helpContentsShowsTheHelpPage() throws Exception {
        Gui.clickMenu(bar, "help contents");
        // The predicate keeps only an editor pane whose window is the Help window.
        JEditorPane page = Gui.waitFor(JEditorPane.class,
                pane -> SwingUtilities.getWindowAncestor(pane) instanceof Help);
        assertEquals("Help", ((Help) SwingUtilities.getWindowAncestor(page)).getTitle());
        // Polls up to 100 times, 50 ms apart, about five seconds, for the text to appear.
        for (int i = 0; i < 100 && !Gui.onEdt(page::getText).contains("Align ladder"); i++) {
            Thread.sleep(50); // the page loads in the background
        }
        assertTrue(Gui.onEdt(page::getText).contains("Align ladder"));
    }
}
