package ampere.graphic2d.Curve;

/**
 * Ranked value with its position: rank 0 is major, rank 1 is minor, higher ranks are smaller.
 */
public class NiceNumber
{
	private double value_;
	private double position_;
	private int rank_;

	/**
	 * Package-private; arguments come as value, rank, position.
	 */
	NiceNumber(double value, int rank, double position)
	{
		value_ = value;
		rank_ = rank;
		position_ = position;
	}

    public double getValue() {return value_;}
    public int getRank() {return rank_;}
    public double getPosition() {return position_;}

    @Override
    public String toString() {
        // Prefixes are five characters wide so values align; ranks other than 0 and 1, negatives
        // too, share one dash.
        switch (rank_)
        {
            case 0:
                return "==== " + Double.toString(value_);
            case 1:
                return "--   " + Double.toString(value_);
            default:
                return "-    " + Double.toString(value_);
        }
    }
}
