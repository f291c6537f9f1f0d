/*
 * Pins down NiceNumbers: the values for a range and an approximate count, the bounded and
 * unbounded cases, the count from getNValues0, the relative position of the first value, and
 * degenerate inputs (equal bounds, swapped bounds, a zero count, NaN). It also checks
 * GScene.magicScale over a range of -1 to 1.
 */
package ampere.graphic2d.Curve;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ampere.graphic2d.GScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Axis values on round steps: 1, 2 or 5 x 10^n, about as many as asked, within the range.
 */
public class NiceNumbersTest {

    static double[] values(NiceNumbers niceNumbers) {
        List<Double> values = new ArrayList<Double>();
        Iterator<NiceNumber> i = niceNumbers.iterator();
        while (i.hasNext()) {
            // Reads through niceNumbers.next() rather than i.next(); both work because iterator()
            // resets and returns the same object, so they share one cursor.
            values.add(niceNumbers.next().getValue());
        }
        return values.stream().mapToDouble(Double::doubleValue).toArray();
    }

    @Test
    void stepsAreRoundAndValuesLieWithinTheRange() {
        assertArrayEquals(new double[] {0, 2, 4, 6, 8, 10}, values(new NiceNumbers(0, 10, 5, true)), 1e-12);
        assertArrayEquals(new double[] {25, 30, 35, 40, 45}, values(new NiceNumbers(21.3, 47.9, 6, true)), 1e-12);
        // Raw step 0.08 / 4 = 0.02 is already round. Bounded k runs from ceil(-1.55) = -1 to
        // floor(2.45) = 2, giving -0.02 to 0.04.
        assertArrayEquals(new double[] {-0.02, 0, 0.02, 0.04}, values(new NiceNumbers(-0.031, 0.049, 4, true)), 1e-12);
        // 2998 / 3 ≈ 999.3 rounds up to a step of 1000, and only 1000 and 2000 fall inside [1,
        // 2999].
        assertArrayEquals(new double[] {1000, 2000}, values(new NiceNumbers(1, 2999, 3, true)), 1e-12);
        // not bounded: the round values enclosing the range
        assertArrayEquals(new double[] {20, 30, 40, 50}, values(new NiceNumbers(21.3, 47.9, 3, false)), 1e-12);
    }

    @Test
    void countMatchesTheValuesAndGScenePlacesThem() {
        NiceNumbers niceNumbers = new NiceNumbers(-1, 1, 10, true);
        assertEquals(values(niceNumbers).length, niceNumbers.getNValues0());
        // Position is (value - min) / (max - min). The step is 0.2, so the first value is -1,
        // which equals min and gives 0.
        assertEquals(0, niceNumbers.iterator().next().getPosition(), 1e-12);
        assertArrayEquals(new double[] {-1, -0.8, -0.6, -0.4, -0.2, 0, 0.2, 0.4, 0.6, 0.8, 1},
                new GScene().magicScale(-1, 1, 10), 1e-12);
    }

    @Test
    void degenerateRangesStillGiveValues() {
        assertArrayEquals(new double[] {3}, values(new NiceNumbers(3, 3, 5, true)), 0);
        assertArrayEquals(values(new NiceNumbers(0, 10, 5, true)), values(new NiceNumbers(10, 0, 5, true)), 0);
        // A zero count is treated as one, so the raw step 10 stays 10 and gives 0 and 10.
        assertArrayEquals(new double[] {0, 10}, values(new NiceNumbers(0, 10, 0, true)), 1e-12);
        // A non-finite bound leaves the list empty.
        assertEquals(0, new NiceNumbers(0, Double.NaN, 5, true).getNValues0());
    }
}
