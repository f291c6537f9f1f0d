/*
 * Builds synthetic chip folders with Chips.write in a fresh temporary folder, reads them through
 * SampleReader and DataSet, and checks the rules on them: which CSV files are refused, the order
 * of samples, the choice of reader type, spline alignment against a reference chip, spot line
 * moves, and export ranges with their normalisation. The GUI tests start Main with its save file
 * removed and its preferences cleared, drive it through the Gui helpers, and Gui.closeAll runs
 * after every test, failed ones included.
 */
package prinerel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ampere.tui.TuiException;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import prinerel.datas.DataSet;
import prinerel.datas.Sample;
import prinerel.datas.SampleReader;
import prinerel.datas.Spot;
import prinerel.datas.SpotLine;
import prinerel.graphic.GuiLadder;

/**
 * The rules that the jobs rest on: reading the CSV files, choosing the kind of files, spline
 * alignment, spot lines, export range and "negat" files.
 */
public class RulesTest {

    /**
     * JUnit gives each test its own empty folder, so chips written by one test never reach
     * another.
     */
    @TempDir
    File dir;

    @AfterEach
    void close() throws Exception {
        Gui.closeAll();
    }

    /**
     * Deletes the save file in the working folder and clears this package's user preferences
     * first, so every GUI test starts Main from the same empty state.
     */
    Main start() throws Exception {
        new File("~saveFile.jof").delete();
        Preferences.userNodeForPackage(Main.class).clear();
        return Gui.startMain();
    }

    /**
     * Reads sample 0 of the chip folder and constructs a TabPanel named after the folder on it
     * before handing the sample back.
     */
    static Sample read(File chip) throws Exception {
        Sample sample = new SampleReader(chip).getSample(0);
        new TabPanel(chip.getName(), sample);
        return sample;
    }

    /**
     * Calls alignCurve with a null function so that yAlignValues is filled before the tests below
     * read it, move spot lines on it or export it.
     */
    static DataSet aligned(File file) throws Exception {
        DataSet dataSet = new DataSet(file);
        dataSet.alignCurve(null);
        return dataSet;
    }

    @Test
    void csvFilesWithoutEventsOrWithBadNumbersAreRefused() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        // Only the first Sample1 file is edited; the three copies below are written outside the
        // chip folder, so the chip itself stays whole until the rewrite at the end.
        File[] files = chip.listFiles((d, name) -> name.endsWith("Sample1.csv"));
        String text = new String(Files.readAllBytes(files[0].toPath()));
        File empty = new File(dir, "empty.csv");
        Files.write(empty.toPath(), text.replace("Number of Events,500", "Number of Events,0").getBytes());
        assertThrows(Exception.class, () -> new DataSet(empty));
        File bad = new File(dir, "bad.csv");
        Files.write(bad.toPath(), text.replace("20.150,0.0000", "20.150,abc").getBytes());
        assertThrows(NumberFormatException.class, () -> new DataSet(bad));
        File noValue = new File(dir, "noValue.csv"); // a key without value is read
        Files.write(noValue.toPath(), text.replace("Sample Name,sample 1", "Sample Name,").getBytes());
        assertEquals("", new DataSet(noValue).sampleName);

        // a sample file that can't be read is left out, a chip without a ladder is not opened
        Files.write(files[0].toPath(), text.replace("Number of Events,500", "Number of Events,x").getBytes());
        // The chip holds Sample1 and Sample2, so after Sample1's event count is made unreadable
        // only Sample2 is left.
        assertEquals(1, new SampleReader(chip).getSample(0).dataSets.length);
        for (File ladder : chip.listFiles((d, name) -> name.endsWith("Ladder.csv"))) {
            ladder.delete();
        }
        // With every Ladder file gone, getSample returns null rather than a sample without a
        // ladder.
        assertNull(new SampleReader(chip).getSample(0));
    }

    @Test
    void sampleFilesAreOrderedByTheirNumber() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        // The prefix must match the names Chips.write gives, so the extra file is read as sample
        // 10 of the same chip.
        String base = "2100 expert_DNA 1000_chipA_2007-11-05_14-06-34";
        Chips.write(new File(chip, base + "_Sample10.csv"), "sample 10", new double[] {40}, new double[] {9}, 1, 0);
        Sample sample = read(chip);
        // The order is numeric: a plain string sort would give Sample1, Sample10, Sample2, putting
        // sample 10 second.
        assertEquals("sample 1", sample.dataSets[0].sampleName);
        assertEquals("sample 2", sample.dataSets[1].sampleName);
        assertEquals("sample 10", sample.dataSets[2].sampleName);
    }

    @Test
    void readerTypeIsTakenFromTheFilesAndTheDialogCanBeCancelled() throws Exception {
        Main main = start();
        File chip = Chips.write(dir, "chipA", 1, 0);
        for (File file : chip.listFiles()) {
            file.renameTo(new File(chip, file.getName().replace(".csv", "_aligned2.csv")));
        }
        // Files ending in _aligned2.csv give reader type 2, and no dialog is pressed to reach it.
        assertEquals(2, main.prineRel.getReaderType(new File[] {chip}));

        Chips.write(dir, "chipA", 1, 0);
        // Runs on another thread because getReaderType waits on its dialog, and the test thread
        // must stay free to press cancel.
        CompletableFuture<Integer> type = CompletableFuture.supplyAsync(() -> {
            try {
                return main.prineRel.getReaderType(new File[] {chip});
            } catch (TuiException ex) {
                throw new RuntimeException(ex);
            }
        });
        Gui.press("cancel");
        ExecutionException thrown = assertThrows(ExecutionException.class, type::get);
        // Two wrappers: the ExecutionException holds the RuntimeException thrown above, which
        // holds the TuiException.
        assertInstanceOf(TuiException.class, thrown.getCause().getCause());
    }

    @Test
    void onlyAlignableChipsAreRetimedAndTheReferenceKeepsItsCurve() throws Exception {
        Main main = start();
        PrineRel prineRel = main.prineRel;
        Chips.write(dir, "chipA", 1, 0);
        Chips.write(dir, "chipB", 1.03, -1.2);
        Chips.write(dir, "chipC", 0.98, 1.5);
        Gui.clickMenu(main.getJMenuBar(), "open several arrays");
        Gui.choose(dir);
        // The reference is chosen and chipC's ladder peak 2 is switched off before alignLadders
        // runs, so chipC is already unalignable when alignment happens.
        Gui.run(() -> {
            prineRel.setSampleRef("chipA");
            prineRel.setSpotState("chipC", Spot.LADDER, 2, Spot.OFF);
            prineRel.alignLadders();
        });
        Sample reference = prineRel.tab_samples.getObject("chipA");
        Sample chipC = prineRel.tab_samples.getObject("chipC");
        assertFalse(chipC.isAlignable());
        assertFalse(chipC.isLadderAligned());
        // An unalignable chip gets no aligned values at all, not a copy of its raw values.
        assertNull(chipC.ladderDataSet.yAlignValues);
        assertTrue(prineRel.tab_samples.getObject("chipB").isLadderAligned());
        // The reference has no spline of its own, yet its aligned arrays match its raw ones, so
        // later steps can read yAlignValues on every chip.
        assertNull(prineRel.tab_guiLadders.getObject("chipA").getAlignFunction());
        assertArrayEquals(reference.ladderDataSet.yValues, reference.ladderDataSet.yAlignValues);
        assertArrayEquals(reference.dataSets[0].yValues, reference.dataSets[0].yAlignValues);
    }

    @Test
    void splineMapsEveryEnabledPeakOfTheChipOntoTheReference() throws Exception {
        Sample reference = read(Chips.write(dir, "chipA", 1, 0));
        Sample sample = read(Chips.write(dir, "chipB", 1.03, -1.2));
        sample.setRefSample(reference);
        GuiLadder guiLadder = new GuiLadder(sample);
        // Peak 1 goes off on both the ladder and the reference ladder, so both keep the same
        // enabled peaks and the chip stays alignable.
        sample.setSpotState(Spot.LADDER, 1, Spot.OFF);
        sample.setSpotState(Spot.LADDER_REF, 1, Spot.OFF);
        assertTrue(guiLadder.isAlignable());
        org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction psf = guiLadder.getAlignFunction();
        for (int i : new int[] {0, 2, 3, 4, 5}) {
            assertEquals(reference.spots[i].x, psf.value(sample.spots[i].x), 1e-9);
        }
        // The spline also maps the chip's first time onto the reference's first time, not only the
        // peaks.
        assertEquals(reference.ladderDataSet.xMin, psf.value(sample.ladderDataSet.xMin), 1e-9);
        sample.setSpotState(Spot.LADDER_REF, 1, Spot.ON);
        // With peak 1 back on only for the reference, the reference has one more enabled peak than
        // the sample, and the ladder becomes unalignable.
        assertFalse(guiLadder.isAlignable());
        assertNull(guiLadder.getAlignFunction());
    }

    @Test
    void ladderSplineEndingARoundingShortOfTheLastTimeEndsThere() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        DataSet ladder = new DataSet(chip.listFiles((d, name) -> name.endsWith("Ladder.csv"))[0]);
        // gives 94.84999999999998 at the last time, 94.85
        ladder.alignCurve(new SplineInterpolator().interpolate(new double[] {20, 31, 94.85}, new double[] {20, 31.2, 94.85}));
        // Even though the spline gives a value a rounding short of the last time, the last aligned
        // value must equal the last raw value.
        int last = ladder.xValues.length - 1;
        assertEquals(ladder.yValues[last], ladder.yAlignValues[last], 1e-9);
    }

    @Test
    void splinesMovingTheFirstTimeUpOrFlatOnAPartStillAlign() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        DataSet data = aligned(chip.listFiles((d, name) -> name.endsWith("Sample2.csv"))[0]);
        double first = data.xValues[0], end = data.xValues[data.xValues.length - 1];
        data.alignCurve(new SplineInterpolator().interpolate(new double[] {first, 50, end},
                new double[] {first + 0.5, 50.5, end + 0.5}));
        // The spline moves every time up by 0.5, yet the first aligned value still equals the
        // first raw value.
        assertEquals(data.yValues[0], data.yAlignValues[0], 1e-9);
        assertEquals(50, data.yAlignValues[170], 0.5); // the peak at 45 now at 45.5
        // Segment polynomials are evaluated from their own knot: flat at first up to 30, then
        // first + (x - 30)(end - first)/(end - 30), which gives exactly end at x = end.
        data.alignDatas(new PolynomialSplineFunction(new double[] {first, 30, end}, new PolynomialFunction[] {
                new PolynomialFunction(new double[] {first}),
                new PolynomialFunction(new double[] {first, (end - first) / (end - 30)})}));
        // alignDatas works on the aligned values and fills yAlign2Values; the flat first part
        // keeps the first value as it was.
        assertEquals(data.yAlignValues[0], data.yAlign2Values[0], 1e-9);
    }

    @Test
    void spotLinesStayBetweenTheirNeighbours() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        DataSet ladder = aligned(chip.listFiles((d, name) -> name.endsWith("Ladder.csv"))[0]);
        ladder.createSpotLine(60.1, SpotLine.NORMAL, true);
        ladder.createSpotLine(40.2, SpotLine.NORMAL, true);
        assertEquals(40, ladder.getSpotPosition(0), 0.2); // sorted, on the nearest peak
        assertEquals(60, ladder.getSpotPosition(1), 0.2);
        ladder.moveSpotLine(0, 75);
        assertEquals(ladder.spotLines[1].xIndex0 - 1, ladder.spotLines[0].xIndex0);
        ladder.spotLines[1].changeState(); // FREE: moved where it is put, not on the peak at 70
        ladder.moveSpotLine(1, 68.55);
        assertEquals(68.5, ladder.getSpotPosition(1), 0.1);
        // Times past either end are clamped: 500 gives the second-to-last index and -5 gives 0.
        assertEquals(ladder.xValues.length - 2, ladder.getXIndexFromValue(500));
        assertEquals(0, ladder.getXIndexFromValue(-5));
        // A line may still be created on the very last time, making a third line.
        ladder.createSpotLine(ladder.xValues[ladder.xValues.length - 1], SpotLine.NORMAL, true);
        assertEquals(3, ladder.spotLines.length);
    }

    @Test
    void exportKeepsTheRangeAndNormalisesPlainOrOnTheWholeRangeOrFromTheMinimum() throws Exception {
        File chip = Chips.write(dir, "chipA", 1, 0);
        DataSet data = aligned(chip.listFiles((d, name) -> name.endsWith("Sample2.csv"))[0]);
        File out = new File(dir, "out");
        out.mkdirs();
        String name = "2100 expert_DNA 1000_chipA_2007-11-05_14-06-34_Sample2_aligned";

        // With a 0.15 step, 40.10 to 69.95 gives 29.85 / 0.15 + 1 = 200 rows, and the Number of
        // Events line holds that count.
        data.write(out, 40, 70, false, 1, false);
        List<String> values = values(new File(out, name + ".csv"));
        assertEquals(200, values.size()); // 40.10 to 69.95
        assertTrue(Files.readAllLines(new File(out, name + ".csv").toPath()).contains("Number of Events,200"));
        assertEquals(40.1, Double.parseDouble(values.get(0).split(",")[0]), 1e-9);
        assertEquals(100, sum(values), 0.01);

        data.write(out, 40, 70, true, 1, false); // normalised on all range: the peak at 75 is out
        // Normalised over the whole range, the rows kept between 40 and 70 sum to about two thirds
        // of 100.
        assertEquals(100 * 2 / 3.0, sum(values(new File(out, name + ".csv"))), 0.5);

        // The offset of 5 is applied to a copy, leaving the array that yAlignValues held before
        // untouched.
        data.yAlignValues = data.yAlignValues.clone();
        for (int i = 0; i < data.yAlignValues.length; i++) {
            data.yAlignValues[i] += 5;
        }
        // The last flag also writes an _negat file; even after the offset of 5, its first value is
        // 0 and its values still sum to 100.
        data.write(out, 40, 70, false, 1, true);
        List<String> negat = values(new File(out, name + "_negat.csv"));
        assertEquals(0, Double.parseDouble(negat.get(0).split(",")[1]), 1e-6);
        assertEquals(100, sum(negat), 0.01);
    }

    /**
     * Returns the rows between the Time,Value header and the last line, which is left out.
     */
    static List<String> values(File file) throws Exception {
        List<String> lines = Files.readAllLines(file.toPath());
        return lines.subList(lines.indexOf("Time,Value") + 1, lines.size() - 1);
    }

    /**
     * Sums the second column, the value, of every row.
     */
    static double sum(List<String> rows) {
        return rows.stream().mapToDouble(row -> Double.parseDouble(row.split(",")[1])).sum();
    }

    @Test
    void exportAsksBeforeCleaningAFolderAndCanBeCancelled() throws Exception {
        Main main = start();
        Chips.write(dir, "chipA", 1, 0);
        Chips.write(dir, "chipB", 1.03, -1.2);
        Gui.clickMenu(main.getJMenuBar(), "open several arrays");
        Gui.choose(dir);
        Gui.run(() -> {
            main.prineRel.setSampleRef("chipA");
            main.prineRel.alignLadders();
        });
        File out = new File(dir, "out");
        out.mkdirs();
        File old = new File(out, "old.csv");
        old.createNewFile();

        Gui.click(main.exportButton);
        Gui.choose(out);
        // Answering No to the cleaning question leaves the folder's old file in place.
        Gui.press("No");
        assertTrue(old.exists());
        Gui.click(main.exportButton);
        Gui.choose(out);
        java.awt.Window confirm = SwingUtilities.getWindowAncestor(Gui.waitFor(AbstractButton.class,
                button -> "No".equals(button.getText())));
        // Closing the question window without an answer acts like No: old.csv stays and nothing is
        // exported.
        Gui.run(() -> confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING))); // no answer
        Gui.idle();
        assertTrue(old.exists());
        assertFalse(new File(out, "chipB").exists());

        Gui.click(main.exportButton);
        Gui.choose(out);
        // Yes cleans the folder before the next dialog, so cancelling it still removes old.csv but
        // exports nothing.
        Gui.press("Yes");
        Gui.press("cancel");
        assertFalse(old.exists());
        assertFalse(new File(out, "chipB").exists());

        Gui.click(main.exportButton);
        Gui.choose(out);
        Gui.press("ok");
        List<String> chipFile = Files.readAllLines(new File(out, "chipB/chipB_aligned.csv").toPath());
        assertEquals("Time,Ladder,sample 1,sample 2", chipFile.get(0));
        assertEquals(1 + 494, chipFile.size()); // the reference's range, 20 to (int) 94.85
    }
}
