package ampere.graphic2d.Curve;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Values of an axis on a round step (1, 2 or 5 x 10^n): about nNumbers major values (rank 0)
 * between min and max. It is its own iterator: iterator() and next() share one cursor.
 */
public class NiceNumbers implements Iterator<NiceNumber>
{
    private final ArrayList<NiceNumber> values_ = new ArrayList<NiceNumber>();
    private int cursor_ = 0;

    /**
     * @param bounded true: only the values within [min, max]; false: the round values
     * enclosing [min, max]
     */
    public NiceNumbers(double min, double max, int nNumbers, boolean bounded)
    {
        if (max < min) { double x = min; min = max; max = x; }
        // Infinite or NaN bounds leave the list empty, so hasNext is false at once.
        if (!(Double.isFinite(min) && Double.isFinite(max))) return;
        if (min == max) {
            values_.add(new NiceNumber(min, 0, 0.));
            return;
        }
        // nNumbers below 1 counts as 1. Example: 0..10 with 5 gives step 2 and values 0, 2, ...,
        // 10 at positions 0, 0.2, ..., 1.
        double step = niceStep((max - min) / Math.max(nNumbers, 1));
        // The 1e-9 margin keeps bounds that are step multiples up to rounding, e.g. 0.3 / 0.1.
        double first = bounded ? Math.ceil(min / step - 1e-9) : Math.floor(min / step + 1e-9);
        double last = bounded ? Math.floor(max / step + 1e-9) : Math.ceil(max / step - 1e-9);
        for (double k = first; k <= last; k++) {
            double value = k * step + 0.; // no -0.0
            values_.add(new NiceNumber(value, 0, (value - min) / (max - min)));
        }
    }

    // the round step (1, 2 or 5 x 10^n) nearest above the raw step
    static double niceStep(double rawStep)
    {
        // rawStep must be positive, which max > min ensures. Example: 0.037 gives power 0.01,
        // fraction 3.7 and step 0.05.
        double power = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double fraction = rawStep / power;
        if (fraction <= 1) return power;
        if (fraction <= 2) return 2 * power;
        if (fraction <= 5) return 5 * power;
        return 10 * power;
    }

    /** @return the number of rank 0 values: all the values are major ones */
    public int getNValues0()
    {
        return values_.size();
    }

    public Iterator<NiceNumber> iterator()
    {
        cursor_ = 0;
        return this;
    }

    @Override
    public boolean hasNext() { return cursor_ < values_.size(); }

    /**
     * Past the end, ArrayList.get throws IndexOutOfBoundsException.
     */
    @Override
    public NiceNumber next() { return values_.get(cursor_++); }
}
