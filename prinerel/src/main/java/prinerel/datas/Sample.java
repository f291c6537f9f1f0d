/*
 * Holds one sample folder's ladder curve and its data curves, finds the ladder's peaks as spots,
 * and runs a two-stage alignment. alignLadder warps every curve with a spline given by the caller.
 * alignDatas then fits a spline per data curve through matched spot lines and warps again. The
 * flags ladderAligned and datasAligned track the stages: removing the ladder stage also removes
 * the data stage, and alignDatas does nothing unless the ladder stage is on. Each stage change is
 * passed on to tabPanel, which must be set before these calls, and export writes per-curve files
 * and a combined percentage table.
 */
package prinerel.datas;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

import prinerel.PrineRel;
import prinerel.TabPanel;

public class Sample
{
    public String repName;
    public String repPath;
	/**
	 * The sample whose spots serve as reference; equal to this when this sample is itself the
	 * reference, null when none is set.
	 */
	public Sample refSample;
	public DataSet ladderDataSet;
	public DataSet[] dataSets;
	public TabPanel tabPanel;
	
	/**
	 * Bounds over the data curves only; they stay at 0 when there are no data curves.
	 */
	public double xMinOfDatasets = 0;
	public double xMaxOfDatasets = 0;
	public double yMinOfDatasets = 0;
	public double yMaxOfDatasets = 0;

	/**
	 * Bounds over the ladder and the data curves together, computed once in the constructor.
	 */
	public double xMinTotal = 0;
	public double xMaxTotal = 0;
	public double yMinTotal = 0;
	public double yMaxTotal = 0;
	
	/**
	 * Peaks of this sample's ladder curve, in curve order; refSpots holds typed copies of the
	 * reference sample's peaks.
	 */
	public Spot[] spots;
	public Spot[] refSpots;
	/**
	 * Threshold value, by default a quarter of the way up the ladder's y range.
	 */
	public double level = 0;
	
	/**
	 * Spline last passed to alignLadder, cleared by removeAlignLadder.
	 */
	public PolynomialSplineFunction psf = null;
	
	boolean alignable = false;
	
	boolean ladderAligned = false;
	boolean datasAligned = false;
	
	/**
	 * Rebuilt on each write call and read by getYValue, so getYValue relies on a prior write.
	 */
	NumberFormat xFormat;
	NumberFormat yFormat;
	NumberFormat yScFormat;
	String newLine = "\n";
	
	/**
	 * Last result of getBestViewFor.
	 */
	public int bestViewMode;
	public int viewMode;
	
	/**
	 * Bounds and ladder spots are computed here only, so later changes to the curves do not update
	 * them.
	 */
	public Sample(String repName, String repPath, Sample refSample, DataSet ladderDataSet, DataSet[] dataSets)
	{
        this.repName = repName;
        this.repPath = repPath;
		this.refSample = refSample;
		this.ladderDataSet = ladderDataSet;
		this.dataSets = dataSets;
		
		// The first flag lets the first data curve seed the bounds instead of being compared with
		// the initial zeros.
		boolean first = true;
		for (int i = 0; i < dataSets.length; i++)
		{
			DataSet dataSet = dataSets[i];
			if (first || dataSet.xMin < xMinOfDatasets) xMinOfDatasets = dataSet.xMin;
			if (first || dataSet.xMax > xMaxOfDatasets) xMaxOfDatasets = dataSet.xMax;
			if (first || dataSet.yMin < yMinOfDatasets) yMinOfDatasets = dataSet.yMin;
			if (first || dataSet.yMax > yMaxOfDatasets) yMaxOfDatasets = dataSet.yMax;
			first = false;
		}

		xMinTotal = ladderDataSet.xMin;
		xMaxTotal = ladderDataSet.xMax;
		yMinTotal = ladderDataSet.yMin;
		yMaxTotal = ladderDataSet.yMax;
		// With no data curves the OfDatasets values stay 0, so the total range is stretched to
		// include 0.
		if (xMinOfDatasets < xMinTotal) xMinTotal = xMinOfDatasets;
		if (yMinOfDatasets < yMinTotal) yMinTotal = yMinOfDatasets;
		if (xMaxOfDatasets > xMaxTotal) xMaxTotal = xMaxOfDatasets;
		if (yMaxOfDatasets > yMaxTotal) yMaxTotal = yMaxOfDatasets;

		// For a ladder spanning y 10 to 50 this gives 10 + 40 * 0.25 = 20.
		level = ladderDataSet.yMin+(ladderDataSet.yMax-ladderDataSet.yMin)*0.25;
		
		Vector<Spot> vSpots = new Vector<Spot>();
		double oldXValue = 0;
		double oldYValue = 0;
		double oldSens = 0;
		
		// A spot is placed on each local maximum of the ladder curve
		for (int i = 0; i < ladderDataSet.numberOfEvents; i++)
		{
			// sens is the step from the previous point, and delta is negative only when this step
			// and the previous one have opposite signs. A rise followed by a fall marks the
			// previous point as a peak. Example: y = 1, 3, 2 gives steps 2 then -1 at index 2, so
			// a spot is added at the point with y 3. A flat top, where neighbours are equal, gives
			// a zero step and is not marked.
			double sens = ladderDataSet.yValues[i] - oldYValue;
			double delta = sens * oldSens;
			
			// Before index 2 the previous step is measured from the starting zero rather than from
			// two real points.
			if (i >= 2)
			{
				if (delta < 0 && sens < 0)
				{
					// The spot index equals its position in spots.
					vSpots.addElement(new Spot(vSpots.size(), Spot.LADDER, oldXValue, oldYValue));
				}
			}
			oldXValue = ladderDataSet.xValues[i]; 
			oldYValue = ladderDataSet.yValues[i]; 
			oldSens = sens;
		}
		
        spots = new Spot[vSpots.size()];
        vSpots.copyInto(spots);
	}
	
	public void setLevel(double level)
	{
		this.level = level;
	}
	
	/**
	 * Cycles the chosen spot's state and returns the new one. spotType must be LADDER or
	 * LADDER_REF, and refSpots exists only after setRefSample.
	 */
	public int changeSpotState(int spotType, int spotIndex)
	{
		Spot spot = null;
		if (spotType == Spot.LADDER)
		{
			spot = spots[spotIndex];
		}
		else if (spotType == Spot.LADDER_REF)
		{
			spot = refSpots[spotIndex];
		}
		return spot.changeState();
	}

	public void setSpotState(int spotType, int spotIndex, int state)
	{
		Spot spot = null;
		if (spotType == Spot.LADDER)
		{
			spot = spots[spotIndex];
		}
		else if (spotType == Spot.LADDER_REF)
		{
			spot = refSpots[spotIndex];
		}
		spot.setState(state);
	}
	
	/**
	 * Identity comparison: true only when refSample refers to this very object.
	 */
	public boolean isReference()
	{
		if (this == refSample)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean hasReference()
	{
		if (refSample == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
    public boolean isAlignable()
    {
		return alignable;
    }
    
    public boolean isLadderAligned()
    {
		return ladderAligned;
    }
    
    public boolean isDatasAligned()
    {
		return datasAligned;
    }
    
    /**
     * Falls back from the requested view to the most aligned view actually available. Data-aligned
     * needs datasAligned; ladder-aligned is available when either flag is set; otherwise the plain
     * sample view is used. Any other requested mode yields VIEW_SAMPLE.
     */
    public int getBestViewFor(int viewMode)
    {
		bestViewMode = viewMode;
		if (viewMode == PrineRel.VIEW_DATAS_ALIGNED)
		{
			if (datasAligned)
			{
				bestViewMode = PrineRel.VIEW_DATAS_ALIGNED;
			}
			else if (ladderAligned)
			{
				bestViewMode = PrineRel.VIEW_LADDER_ALIGNED;
			}
			else
		    {
				bestViewMode = PrineRel.VIEW_SAMPLE;
		    }
		}
		else if (viewMode == PrineRel.VIEW_LADDER_ALIGNED)
		{
			if (datasAligned || ladderAligned)
			{
				bestViewMode = PrineRel.VIEW_LADDER_ALIGNED;
			}
			else
		    {
				bestViewMode = PrineRel.VIEW_SAMPLE;
		    }
		}
		else
	    {
			bestViewMode = PrineRel.VIEW_SAMPLE;
	    }
		return bestViewMode;
    }
   
    /**
     * Any ladder alignment is removed first, since it was built against the previous reference.
     * Each reference spot is copied with type LADDER_REF, keeping index, position, alignX and
     * state, so toggling a copy leaves the reference sample's own spots unchanged. refSample must
     * not be null.
     */
    public void setRefSample(Sample refSample)
    {
    	if (isLadderAligned())
    	{
    		removeAlignLadder();
    	}
    	
		this.refSample = refSample;
		refSpots = new Spot[refSample.spots.length];
		
		for (int i = 0; i < refSample.spots.length; i++)
		{
			refSpots[i] = new Spot(refSample.spots[i], Spot.LADDER_REF);
		}
    }
    
    public void removeRefSample()
    {
    	if (isLadderAligned())
    	{
    		removeAlignLadder();
    	}
    	
		refSample = null;
		refSpots = null;
    }
    
    public void setAlignable(boolean alignable)
    {
		this.alignable = alignable;
		tabPanel.setAlignable(alignable);
    }

    /**
     * The field keeps the given spline even for the reference sample, while the local variable is
     * nulled so the reference's curves are aligned with null. Spot alignX values are set only when
     * a spline is applied; for the reference they keep their earlier values, yet the ladder flag
     * is set in both cases.
     */
    public void alignLadder(PolynomialSplineFunction psf) throws Exception
    {
    	this.psf = psf;
    	// Retirer l'alignement si c'est la reference
    	if (isReference())
    	{
    		psf = null;
    	}
		ladderDataSet.alignCurve(psf);
		for (int i = 0; i < dataSets.length; i++)
		{
			dataSets[i].alignCurve(psf);
		}
		// Positions des spots
		if (psf != null)
		{
			for (int i = 0; i < spots.length; i++)
			{
				Spot spot = spots[i];
				spot.alignX = psf.value(spot.x);
			}
		}
		ladderAligned = true;
		tabPanel.setLadderAligned(true);
    }

	/**
	 * The data stage is undone first because it was computed on top of the ladder-aligned curves.
	 * Curves and spots are reset only when the ladder stage is on, while psf and the flag are
	 * cleared in every case.
	 */
	public void removeAlignLadder()
	{
		if (datasAligned)
		{
			removeAlignDatas();
		}
		
		this.psf = null;
		
		if (ladderAligned)
		{
			ladderDataSet.removeAlign();
			for (int i = 0; i < dataSets.length; i++)
			{
				dataSets[i].removeAlign();
			}
			// Positions des spots
			for (int i = 0; i < spots.length; i++)
			{
				Spot spot = spots[i];
				spot.alignX = 0;
			}
			tabPanel.setLadderAligned(false);
		}
		ladderAligned = false;
	}

    /**
     * The ladder always gets a FREE line, whatever state is passed; only the data curves receive
     * the given state. Every curve thus gains one line at the same position.
     */
    public void createSpotLineAuto(double xValue, int state, boolean visible)
    {
		ladderDataSet.createSpotLine(xValue, SpotLine.FREE, visible);
		for (int i = 0; i < dataSets.length; i++)
		{
			dataSets[i].createSpotLine(xValue, state, visible);
		}
    }

    /**
     * A negative dataSetIndex selects the ladder curve; otherwise it indexes dataSets.
     */
    public void createSpotLine(int dataSetIndex, int spotLineIndex, int xIndex, int state, boolean visible)
    {
    	if (dataSetIndex < 0)
    	{
    		ladderDataSet.createSpotLine(spotLineIndex, xIndex, state, visible);
    	}
    	else
    	{
    		dataSets[dataSetIndex].createSpotLine(spotLineIndex, xIndex, state, visible);
    	}
    }

    /**
     * Removes the line at the same index from every curve so that line indices stay matched across
     * curves, which getSplineFunction relies on.
     */
    public void removeSpotLine(int index)
    {
		ladderDataSet.removeSpotLine(index);
		for (int i = 0; i < dataSets.length; i++)
		{
			dataSets[i].removeSpotLine(index);
		}
    }
    
    /**
     * A negative noDataSet selects the ladder curve.
     */
    public void changeSpotLineState(int noDataSet, int index)
    {
    	if (noDataSet < 0)
    	{
    		ladderDataSet.changeSpotLineState(index);
    	}
    	else
    	{
    		dataSets[noDataSet].changeSpotLineState(index);
    	}
    }
    
    /**
     * Moving a ladder line also moves the matching line on every data curve; moving a data curve's
     * line affects only that curve.
     */
    public void moveSpotLine(int noDataSet, int index, double xValue)
    {
    	if (noDataSet < 0)
    	{
    		ladderDataSet.moveSpotLine(index, xValue);
			for (int i = 0; i < dataSets.length; i++)
			{
				dataSets[i].moveSpotLine(index, xValue);
			}
    	}
    	else
    	{
    		dataSets[noDataSet].moveSpotLine(index, xValue);
    	}
    }
    
    /**
     * Returns one spline per curve. Slot 0, the ladder, is always null, and slot i+1 maps data
     * curve i onto the ladder's axis. Line j of a data curve is paired with line j of the ladder,
     * and a pair is used only when both states are at most FREE, which excludes DISABLED. The
     * curve ends are added as fixed points, mapping the data curve's min and max to the ladder's
     * min and max.
     */
    public PolynomialSplineFunction[] getSplineFunction()
    {
    	PolynomialSplineFunction[] psfs = new PolynomialSplineFunction[dataSets.length+1];
    	
    	for (int i = 0; i < dataSets.length+1; i++)
    	{
    		double[] xLocal = null;
    		double[] yLocal = null;
    		
    		SpotLine[] refSpotLines = ladderDataSet.spotLines;
			PolynomialSplineFunction psf = null;
			
			if (i > 0)
			{
	    		DataSet dataSet = dataSets[i-1];
	    		SpotLine[] localSpotLines = dataSet.spotLines;
	    		
	    		int nbSpots = 0;
	    		// This first pass only counts usable pairs to size the arrays; the data curve must
	    		// have at least as many lines as the ladder.
	    		for (int j = 0; j < refSpotLines.length; j++)
	    		{
	    			if (refSpotLines[j].state <= SpotLine.FREE && localSpotLines[j].state <= SpotLine.FREE)
	    			{
	    				nbSpots++;
	    			}
	    		}
	    		
	    		// Two extra slots hold the end points; for example, three usable pairs give arrays
	    		// of five points.
	    		xLocal = new double[nbSpots+2];
	    		yLocal = new double[nbSpots+2];
	    		
	    		xLocal[0] = dataSet.getMinValue();
	    		yLocal[0] = ladderDataSet.getMinValue();
	    		// nbSpots now serves as the write position, starting just after the first end
	    		// point.
	    		nbSpots = 1;
	    		for (int j = 0; j < refSpotLines.length; j++)
	    		{
	    			if (refSpotLines[j].state <= SpotLine.FREE && localSpotLines[j].state <= SpotLine.FREE)
	    			{
	    				xLocal[nbSpots] = dataSet.getSpotPosition(j);
	    				yLocal[nbSpots] = ladderDataSet.getSpotPosition(j);
	    				nbSpots++;
	    			}
	    		}
	    		xLocal[nbSpots] = dataSet.getMaxValue();
	    		yLocal[nbSpots] = ladderDataSet.getMaxValue();
	    		nbSpots++;
	    		SplineInterpolator interpolator = new SplineInterpolator();
	    		// With no usable pair only the two end points exist, and the slot stays null. The
	    		// interpolator needs at least three points with x strictly increasing, so the data
	    		// curve's min, its line positions and its max must rise in that order.
	    		if (nbSpots >= 3)
	    		{
	    			psf = interpolator.interpolate(xLocal, yLocal);
	    		}
			}
			
			psfs[i] = psf;
    	}
    	return psfs;
    }
    
    /**
     * The splines are computed in every case, but nothing is applied unless the ladder stage is
     * on. The ladder receives the null spline from slot 0.
     */
    public void alignDatas() throws Exception
    {
    	PolynomialSplineFunction[] psfs = getSplineFunction();

    	if (ladderAligned)
    	{
    		ladderDataSet.alignDatas(psfs[0]);
    		for (int i = 0; i < dataSets.length; i++)
    		{
    			dataSets[i].alignDatas(psfs[i+1]);
    		}
        	
        	datasAligned = true;
    		tabPanel.setDatasAligned(true);
    	}
    }

	public void removeAlignDatas()
	{
		if (datasAligned)
		{
			ladderDataSet.removeAlignDatas();
			for (int i = 0; i < dataSets.length; i++)
			{
				dataSets[i].removeAlignDatas();
			}
			datasAligned = false;
			tabPanel.setDatasAligned(false);
		}
	}

	/**
	 * Writes nothing unless the ladder stage is on. Output goes to a folder named after the sample
	 * inside rep. Each curve writes ladder-stage files and, when the data stage is on, data-stage
	 * files, each in a plain and a min-shifted variant; the combined tables from write follow.
	 */
	public void export(File rep, double minima, double maxima, boolean allRange, int alignedType) throws IOException
	{
		if (ladderAligned)
		{
	        File outRep = new File(rep, repName);
	        outRep.mkdirs();

	        if (ladderAligned)
	        {
	        	ladderDataSet.write(outRep, minima, maxima, allRange, 1, true);
	        	ladderDataSet.write(outRep, minima, maxima, allRange, 1, false);
	        }
	        if (datasAligned)
	        {
	        	ladderDataSet.write(outRep, minima, maxima, allRange, 2, true);
	        	ladderDataSet.write(outRep, minima, maxima, allRange, 2, false);
	        }
			for (int i = 0; i < dataSets.length; i++)
			{
				if (ladderAligned)
				{
					dataSets[i].write(outRep, minima, maxima, allRange, 1, true);
					dataSets[i].write(outRep, minima, maxima, allRange, 1, false);
				}
				if (datasAligned)
				{
					dataSets[i].write(outRep, minima, maxima, allRange, 2, true);
					dataSets[i].write(outRep, minima, maxima, allRange, 2, false);
				}
			}

	        if (ladderAligned)
	        {
	        	this.write(outRep, minima, maxima, allRange, 1, true);
	        	this.write(outRep, minima, maxima, allRange, 1, false);
	        }
	        if (datasAligned)
	        {
	        	this.write(outRep, minima, maxima, allRange, 2, true);
	        	this.write(outRep, minima, maxima, allRange, 2, false);
	        }
		}
	}
	
	/**
	 * Builds one CSV table: a Time column from the ladder's x values inside minima..maxima, then
	 * one column per curve, ladder first, giving each in-range value as a percentage of that
	 * curve's sum. alignedType 2 reads yAlign2Values and any other value reads yAlignValues. For
	 * example, repName R1 with type 2 and negativ set gives R1_aligned2_negat.csv.
	 */
	void write(File rep, double minima, double maxima, boolean allRange, int alignedType, boolean negativ) throws IOException
	{
		xFormat = NumberFormat.getInstance(Locale.US);
	    if (xFormat instanceof DecimalFormat)
    	{
	    	((DecimalFormat)xFormat).setDecimalSeparatorAlwaysShown(true);
	    	((DecimalFormat)xFormat).setMaximumFractionDigits(2);
    	}

	    yFormat = NumberFormat.getInstance(Locale.US);
	    if (yFormat instanceof DecimalFormat)
	    {
	    	((DecimalFormat)yFormat).setDecimalSeparatorAlwaysShown(true);
	    	((DecimalFormat)yFormat).setMaximumFractionDigits(7);
	    }

	    yScFormat = NumberFormat.getInstance(Locale.US);
	    if (yScFormat instanceof DecimalFormat)
	    {
	    	((DecimalFormat)yScFormat).applyPattern("0.######E00");
	    }
	    
	    String baseName = repName;
	    String extension = ".csv";
	    String exportName = baseName.concat("_aligned");
	    if (alignedType == 2)
	    {
	    	exportName = baseName.concat("_aligned2");
	    }
	    if (negativ)
	    {
	    	exportName = exportName.concat("_negat");
	    }
	    exportName = exportName.concat(extension);
	    File file = new File(rep, exportName);

    	FileWriter writer = new FileWriter(file);
   		BufferedWriter w = new BufferedWriter(writer);
   		
   		String[] names = new String[dataSets.length+1];
		double[] _xValues = ladderDataSet.xValues;
		double[] _yValues = ladderDataSet.yAlignValues;
   		double[] xLocalValues = new double[_xValues.length];
   		double[][] yLocalValues = new double[dataSets.length+1][];
   		double[] yLocalMax;

   		yLocalMax = new double[dataSets.length+1];

		// Time values are the ladder's in-range x values, in order.
		int nbValues = 0;
		for (int i = 0; i < _xValues.length; i++)
		{
			double x = _xValues[i];

			if (x >= minima && x <= maxima)
			{
				xLocalValues[nbValues] = x; 
				nbValues++;
			}
		}
		
		for (int i = 0; i < dataSets.length+1; i++)
		{
			String name;
			if (i == 0)
			{
				_xValues = ladderDataSet.xValues;
				_yValues = ladderDataSet.yAlignValues;
				if (alignedType == 2)
				{
					_yValues = ladderDataSet.yAlign2Values;
				}
				name = "Ladder";
			}
			else
			{
				_xValues = dataSets[i-1].xValues;
				_yValues = dataSets[i-1].yAlignValues;
				if (alignedType == 2)
				{
					_yValues = dataSets[i-1].yAlign2Values;
				}
				name = dataSets[i-1].sampleName;
			}
			
			names[i] = name;
			yLocalValues[i] = new double[_xValues.length];
			nbValues = 0;
			// yLocalMax becomes the curve's sum and is used as the divisor for percentages. With
			// allRange the sum also counts points outside minima..maxima, so the in-range
			// percentages add up to less than 100.
			yLocalMax[i] = 0;
			
			if (!negativ)
			{
				for (int j = 0; j < _xValues.length; j++)
				{
					double x = _xValues[j];
					double y = _yValues[j];

					// In the plain variant negative values count as zero in both the output and
					// the sum.
					if (y < 0) y = 0;
					
					if (x >= minima && x <= maxima)
					{
						yLocalValues[i][nbValues] = y;
						yLocalMax[i] += y; 
						nbValues++;
					}
					else if (allRange)
					{
						yLocalMax[i] += y;
					}
				}
			}
			else
			{
				// In the shifted variant the minimum in-range value is subtracted from each kept
				// value and, once per counted point, from the sum. Example: in-range values 2, 5,
				// 3 give minimum 2, shifted values 0, 3, 1 and sum 10 - 3*2 = 4, so the column
				// reads 0, 75, 25.
				double yMin = 0;
				for (int j = 0; j < _xValues.length; j++)
				{
					double x = _xValues[j];
					double y = _yValues[j];
					
					if (x >= minima && x <= maxima)
					{
						if (nbValues == 0 || y < yMin)
						{
							yMin = y; 
						}
						yLocalValues[i][nbValues] = y;
						yLocalMax[i] += y; 
						nbValues++;
					}
					else if (allRange)
					{
						yLocalMax[i] += y;
					}
				}
				for (int j = 0; j < nbValues; j++)
				{
					yLocalValues[i][j] -= yMin;
				}
				if (allRange)
				{
					// With allRange every point was summed, so the shift is removed once per point
					// of the whole curve.
					yLocalMax[i] -= _xValues.length * yMin;
				}
				else
				{
					yLocalMax[i] -= nbValues * yMin;
				}
			}
		}


		StringBuffer string = new StringBuffer("Time");
        for (int j = 0; j < names.length; j++)
        {
        	string.append(","+names[j]);
        }
        w.write(string + newLine);

		// nbValues holds the in-range count of the last column processed, so the rows assume every
		// curve has as many in-range points as the Time column.
		for (int i = 0; i < nbValues; i++)
		{
			string = new StringBuffer(xFormat.format(xLocalValues[i]));
	        for (int j = 0; j < names.length; j++)
	        {			
				// Each value becomes its percentage of the curve's sum, clipped to 0..100; for
				// example, value 3 with sum 12 prints 25.
				double y = yLocalValues[j][i]/yLocalMax[j]*100;
				if (y < 0) y = 0;
				if (y > 100) y = 100;		
				string.append(","+getYValue(y));
			}
        	w.write(string + newLine);
		}

	    w.close();
	}

	/**
	 * Prints an exact zero as 0., values of magnitude 0.1 or more with up to seven decimals and a
	 * forced separator, and smaller nonzero values in scientific notation.
	 */
	String getYValue(double value)
	{
		String sValue;
	    if (value == 0) 
	    {
	        sValue = "0.";
	    }
	    else if (Math.abs(value) >= 0.1)
	    {
	        sValue = yFormat.format(value);
	    }
	    else
	    {
	        sValue = yScFormat.format(value);
	    }
		return sValue;
	}
}
