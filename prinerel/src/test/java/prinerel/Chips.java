/*
 * Gives each chip folder one ladder file and two sample files sharing one base name. Each file
 * holds a text header, then 500 Time,Value rows with times from 20 to 94.85 in steps of 0.15. Each
 * value is a sum of Gaussian peaks centred at a·peak + b.
 */
package prinerel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Writes small chip folders in the Bioanalyzer export layout that DataSet reads: a ladder and two
 * samples, time axis stretched by a and shifted by b, ladder heights scaled by a.
 */
public class Chips {

    /**
     * Peak times of the ladder before stretching; the heights pair with them by index.
     */
    static final double[] LADDER = {30, 40, 50, 60, 70, 80};
    static final double[] LADDER_HEIGHTS = {60, 80, 90, 85, 75, 70};
    /**
     * One row of peak times per sample file: Sample1 has two peaks and Sample2 has three.
     */
    static final double[][] SAMPLES = {{35, 55}, {45, 65, 75}};

    /** @return the chip folder dir/name */
    static File write(File dir, String name, double a, double b) throws IOException {
        File chip = new File(dir, name);
        chip.mkdirs();
        String base = "2100 expert_DNA 1000_" + name + "_2007-11-05_14-06-34";
        double[] ladderHeights = LADDER_HEIGHTS.clone();
        for (int p = 0; p < ladderHeights.length; p++) {
            // Scaled on a copy, so the shared constant stays the same between calls.
            ladderHeights[p] *= a;
        }
        write(new File(chip, base + "_Ladder.csv"), "Ladder", LADDER, ladderHeights, a, b);
        for (int k = 0; k < SAMPLES.length; k++) {
            double[] heights = new double[SAMPLES[k].length];
            // Every sample peak has a height of 50, not scaled by a.
            java.util.Arrays.fill(heights, 50);
            write(new File(chip, base + "_Sample" + (k + 1) + ".csv"), "sample " + (k + 1), SAMPLES[k], heights, a, b);
        }
        return chip;
    }

    static void write(File file, String sampleName, double[] peaks, double[] heights, double a, double b)
            throws IOException {
        // The file is written in UTF-8 and closed even if writing fails.
        try (PrintWriter w = new PrintWriter(file, "UTF-8")) {
            w.print("Data File Name,run.xad\r\nData File Path,C:\\data\r\nDate Created,Monday, November 05, 2007\r\n"
                    + "\r\nAssay Name,DNA 1000\r\n\r\nNumber of Samples Run,2\r\n\r\n");
            w.print("Sample Name," + sampleName + "\r\nNumber of Events,500\r\n\r\nTime,Value\r\n");
            for (int i = 0; i < 500; i++) {
                double t = 20 + i * 0.15;
                double y = 0;
                for (int p = 0; p < peaks.length; p++) {
                    // A Gaussian with a standard deviation of 0.4. For example, a ladder peak at
                    // 30 on chip (1.03, -1.2) sits at 1.03·30 − 1.2 = 29.7.
                    y += heights[p] * Math.exp(-Math.pow((t - (a * peaks[p] + b)) / 0.4, 2) / 2);
                }
                // Locale.US forces a dot as the decimal mark whatever the default locale, and each
                // row ends in CRLF.
                w.print(String.format(Locale.US, "%.3f,%.4f\r\n", t, y));
            }
        }
    }
}
