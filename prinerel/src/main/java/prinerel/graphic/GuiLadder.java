/*
 * Shows one sample's ladder curve with a marker for each spot, the reference sample's ladder and
 * spots when there is one, and a dashed horizontal level line the user can drag. Each marker's
 * colour follows its spot's state and, for spots that are neither ON nor OFF, whether the spot
 * lies below the level. The class counts the spots that take part in alignment, decides whether
 * sample and reference can be aligned, and builds a spline that maps sample x values onto
 * reference x values. Mouse actions are forwarded to PrineRel.prineRel, and nothing changes while
 * its locked flag is set.
 */
package prinerel.graphic;

import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GMouseMotionListener;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GStyle;
import ampere.graphic2d.geom.GCurve;
import ampere.graphic2d.geom.GLine;
import ampere.util.primitives.Point2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

import prinerel.PrineRel;
import prinerel.datas.DataSet;
import prinerel.datas.Sample;
import prinerel.datas.Spot;

public class GuiLadder extends GuiDataSet
  implements GMouseListener, GMouseMotionListener, Printable
{

  /**
   * Combined bounds of the sample's ladder and, if present, the reference's ladder, recomputed by
   * updateMinMax.
   */
  public Sample sample = null;
  public double xMin = 0;
  public double xMax = 0;
  public double yMin = 0;
  public double yMax = 0;

  GCurve gLadderCurve = null;
  /**
   * Stays null until addLadderRef first draws a reference. A non-null value tells the add and
   * delete methods that there are reference objects to take off the scene.
   */
  GCurve gLadderRefCurve = null;
  GSpot[] gLadderSpots = null;
  GSpot[] gLadderRefSpots = null;
  GStyle spotStyle = null;
  GStyle spotRefStyle = null;

  BasicStroke lineStroke;
  BasicStroke levelStroke;
  GStyle ladderRefStyle;
  GLine gLevel;
  /**
   * Starts at 0; after viewAlignedDatas it holds either VIEW_SAMPLE or VIEW_LADDER_ALIGNED.
   */
  int viewMode = 0;

  public GuiLadder(Sample sample)
  {

    this.sample = sample;

    setMaximumSize(new Dimension(10000, 1000));
    setPreferredSize(new Dimension(1600, 300));

    lineStroke = new BasicStroke(2);
    float dash1[] =
      {4.0f, 7.0f};
    // Dashed 3-pixel stroke for the level line: 4 units drawn, 7 skipped, repeating.
    levelStroke = new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dash1, 0.0f);
    ladderRefStyle = new GStyle(Color.GREEN, Color.RED, Color.red, lineStroke);
    spotStyle = new GStyle(null, null, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE);
    spotRefStyle = new GStyle(null, null, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE);

    // Must follow the stroke and style setup above, because the ladder curves and spot markers
    // built here use those styles.
    createLadderPanel();

    addGMouseListener(this);
    addGMouseMotionListener(this);

  }

  // ---------------------------------------------------------------------
  // print stuff ...
  // ---------------------------------------------------------------------
  public void printLadder()
  {
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setPrintable(this);
    // printDialog returns false when the user cancels, and then nothing is printed; a failed print
    // is ignored.
    boolean ok = job.printDialog();
    if (ok)
    {
      try
      {
        job.print();
      }
      catch (PrinterException ex)
      {
        /* The job did not successfully complete */
      }
    }
  }


  public void updateMinMax()
  {
    // Starts from the sample's own ladder bounds and widens each bound the reference exceeds, so
    // sample x 0 to 500 and reference x 10 to 600 give 0 to 600.
    xMin = sample.ladderDataSet.xMin;
    xMax = sample.ladderDataSet.xMax;
    yMin = sample.ladderDataSet.yMin;
    yMax = sample.ladderDataSet.yMax;

    if (sample.hasReference())
    {
      if (sample.refSample.ladderDataSet.xMin < xMin)
        xMin = sample.refSample.ladderDataSet.xMin;
      if (sample.refSample.ladderDataSet.xMax > xMax)
        xMax = sample.refSample.ladderDataSet.xMax;
      if (sample.refSample.ladderDataSet.yMin < yMin)
        yMin = sample.refSample.ladderDataSet.yMin;
      if (sample.refSample.ladderDataSet.yMax > yMax)
        yMax = sample.refSample.ladderDataSet.yMax;
    }
    // These are the GuiDataSet versions of setMinMax and addGrid, which add ten percent above
    // yMax.
    setMinMax(xMin, xMax, yMin, yMax);
    addGrid(xMin, xMax, yMin, yMax);
  }


  private void createLadderPanel()
  {

    setLegendDown("time");
    setLegendLeft("Ladder");

    // Enables mouse wheel
    enableMouseWheel(true);
    enableMouseMoveScene(true);
    enableMouseMotion(true);
    // Option
    enableHorizontalZoom(true, 5, 5, 5);
    enableVerticalZoom(true, 5, 5, 5);

    // With no sample, only a default range is set and no curve, spot array or level line is
    // created. Methods that use those objects, such as updateLevel, therefore need a sample.
    if (sample == null)
      setMinMax(0, 100, 0, 1);
    else
    {
      createLadder();

      if (sample.hasReference())
      {
	    addLadderRef();
      }

      updateMinMax();

      // level sans etiquette
      GStyle levelStyle = new GStyle(Color.red, Color.green, Color.BLUE, levelStroke);
      // Built after updateMinMax so the line spans the x range just set, at the height of the
      // sample's level.
      gLevel = new GLine(getXMin(), sample.level, getXMax(), sample.level);
      gLevel.setStyle(levelStyle);
      gLevel.setSelectable(true);
      add(gLevel);
      // update la couleur des spots en fonction du level

      updateGSpots();
    }
  }


  public void createLadder()
  {
    DataSet dataSet = sample.ladderDataSet;
    gLadderCurve =
      new GCurve(dataSet.xValues, dataSet.yValues, true, false, true, false, false);
    GStyle ladderStyle = new GStyle(Color.BLUE, Color.RED, Color.red, lineStroke);
    gLadderCurve.setStyle(ladderStyle);
    add(gLadderCurve);

    // create gLadderSpots
    gLadderSpots = new GSpot[sample.spots.length];
    // Marker i stands for sample.spots[i]; updateSpotState relies on that shared index.
    for (int i = 0; i < gLadderSpots.length; i++)
    {
      Spot spot = sample.spots[i];
      gLadderSpots[i] = new GSpot(spot, spotStyle, true, true, true, false, false);
    }
    addSpots(gLadderSpots);
  }


  public void addLadderRef()
  {
    // destroy gLadderRef
    if (gLadderRefCurve != null)
    {
      removeCurve(gLadderRefCurve);
      removeSpots(gLadderRefSpots);
    }
    if (sample.hasReference())
    {
      DataSet dataSet = sample.refSample.ladderDataSet;
      gLadderRefCurve =
        new GCurve(dataSet.xValues, dataSet.yValues, true, false, true, false, false);
      gLadderRefCurve.setStyle(ladderRefStyle);
      add(gLadderRefCurve);

      // create gLadderRefSpots
      gLadderRefSpots = new GSpot[sample.refSpots.length];
      for (int i = 0; i < gLadderRefSpots.length; i++)
      {
        Spot spot = sample.refSpots[i];
        gLadderRefSpots[i] =
          new GSpot(spot, spotRefStyle, true, true, true, false, false);
      }
      addSpots(gLadderRefSpots);
    }
    // update la couleur des spots en fonction du level
    updateGSpots();
  }

  public void deleteLadderRef()
  {
    if (gLadderRefCurve != null)
    {
      removeCurve(gLadderRefCurve);
      removeSpots(gLadderRefSpots);
    }
  }

  public void updateLevel()
  {
    // Moves the line to the new level across the current x range and rescales it before
    // recolouring, because spots without a fixed state change colour when the level passes them.
    gLevel.setGCoords(getXMin(), sample.level, getXMax(), sample.level);
    gLevel.computeScale();
    updateGSpots();
    fireAllObjects();
    repaintCanvas();
  }


  public void updateSpotState(int spotType, int spotIndex)
  {
    GSpot gSpot = null;
    // Spot.LADDER picks from the sample markers and Spot.LADDER_REF from the reference markers;
    // spotIndex is the spot's position in sample.spots or sample.refSpots.
    if (spotType == Spot.LADDER)
      gSpot = gLadderSpots[spotIndex];
    else if (spotType == Spot.LADDER_REF)
      gSpot = gLadderRefSpots[spotIndex];

    updateGSpot(gSpot);

    fireAllObjects();
    repaintCanvas();

  }


  private void updateGSpots()
  {
    // special color for spots in the ladder or refLadder..
    for (int i = 0; i < gLadderSpots.length; i++)
    {
      GSpot gSpot = gLadderSpots[i];
      _updateGSpot(gSpot);
    }
    // Reference markers exist only when a reference is present, so they are skipped otherwise.
    if (sample.hasReference())
    {
      for (int i = 0; i < gLadderRefSpots.length; i++)
      {
        GSpot gSpot = gLadderRefSpots[i];
        _updateGSpot(gSpot);
      }
    }
  }

  private void updateGSpot(GSpot gSpot)
  {
    _updateGSpot(gSpot);
  }

  private void _updateGSpot(GSpot gSpot)
  {
    Spot spot = gSpot.spot;
    // ON spots are filled green and OFF spots red, whatever the level. Any other state gets an
    // outline only on rollover, and is filled blue when y is at or above the level and left empty
    // below it: with level 100, a spot at y 150 is blue and one at y 80 is empty.
    if (spot.state == Spot.ON)
    {
      gSpot.setNormalLineColor(Color.BLACK);
      gSpot.setNormalFillColor(Color.GREEN);
      gSpot.setRolloverFillColor(Color.GREEN);
      gSpot.setRolloverLineColor(Color.RED);
    }
    else if (spot.state == Spot.OFF)
    {
      gSpot.setNormalLineColor(Color.BLACK);
      gSpot.setNormalFillColor(Color.RED);
      gSpot.setRolloverFillColor(Color.RED);
      gSpot.setRolloverLineColor(Color.GREEN);
	}
	else
    {
      gSpot.setNormalLineColor(null);
      gSpot.setRolloverLineColor(Color.BLACK);
      if (spot.y < sample.level)
      {
        gSpot.setNormalFillColor(null);
        gSpot.setRolloverFillColor(null);
      }
      else
      {
        gSpot.setNormalFillColor(Color.BLUE);
        gSpot.setRolloverFillColor(Color.BLUE);
      }
    }
  }

  public int getNumberOfEnabledGSpots(Spot[] spots)
  {
    int nbSpots = 0;
    for (int i = 0; i < spots.length; i++)
    {
      Spot spot = spots[i];
      // spots switched off are never counted
      if (spot.state == Spot.OFF)
        ;
      else if (spot.state == Spot.ON)
        nbSpots++;
      else if (spot.y > sample.level)
        nbSpots++;

    }
    return nbSpots;
  }

  public Spot[] getEnabledGSpots(Spot[] spots)
  {
    // The first pass sizes the array using the same rules, so the second pass fills it exactly and
    // keeps the original order.
    int nbSpots = getNumberOfEnabledGSpots(spots);
    Spot[] newSpots = new Spot[nbSpots];
    nbSpots = 0;
    for (int i = 0; i < spots.length; i++)
    {
      Spot spot = spots[i];
      // spots switched off are never kept
      if (spot.state == Spot.OFF)
        ;
      else if (spot.state == Spot.ON)
        newSpots[nbSpots++] = spot;
      else if (spot.y > sample.level)
        newSpots[nbSpots++] = spot;
    }
    return newSpots;
  }


  public int getAlignMode()
  {
    return viewMode;
  }

  /**
   * View aligned datas. if ladder or Datas are not aligned, original datas
   * are show
   *
   * @param viewMode VIEW_SAMPLE, VIEW_LADDER_ALIGNED, VIEW_DATAS_ALIGNED
   */
  public void viewAlignedDatas(int viewMode)
  {

    this.viewMode = viewMode;
    // Either aligned request gives the aligned view when the sample's ladder is aligned, and both
    // are recorded as VIEW_LADDER_ALIGNED; otherwise the view falls back to VIEW_SAMPLE.
    if ( ((viewMode == PrineRel.VIEW_LADDER_ALIGNED) ||
        (viewMode == PrineRel.VIEW_DATAS_ALIGNED)) &&
        sample.isLadderAligned()
        )
    {
      // The curve keeps its x values and takes the aligned y values, while each marker moves to
      // its spot's alignX at the same height.
      this.viewMode = PrineRel.VIEW_LADDER_ALIGNED;
      // set aligned ladder
      gLadderCurve.setGCoords(sample.ladderDataSet.xValues,
                              sample.ladderDataSet.yAlignValues);
      fireObject(gLadderCurve);
      for (int i = 0; i < gLadderSpots.length; i++)
      {
        GSpot gSpot = gLadderSpots[i];
        Spot spot = gSpot.spot;
        gSpot.move(spot.alignX, spot.y);
        fireObject(gSpot);

      }
    }
    else
    {
      this.viewMode = PrineRel.VIEW_SAMPLE;
      // set original ladder
      gLadderCurve.setGCoords(sample.ladderDataSet.xValues,
                              sample.ladderDataSet.yValues);
      fireObject(gLadderCurve);
      for (int i = 0; i < gLadderSpots.length; i++)
      {
        GSpot gSpot = gLadderSpots[i];
        Spot spot = gSpot.spot;
        gSpot.move(spot.x, spot.y);
        fireObject(gSpot);
      }
    }

  }


  public void setRefSample(Sample refSample)
  {
    // addLadderRef draws whatever reference the sample currently holds, and the alignable flag is
    // then recomputed from the spots.
    addLadderRef();
    // update alignement state
    sample.setAlignable(isAlignable());
  }

  public void removeRefSample()
  {
    deleteLadderRef();
    // update alignement state
    sample.setAlignable(isAlignable());
  }


  /**
   * Needs a reference and the same number of enabled spots on both sides, as counted by
   * getNumberOfEnabledGSpots: 6 against 6 is alignable, 6 against 5 is not.
   */
  public boolean isAlignable()
  {
    // if not reference
    if (!sample.hasReference())
      return false;
    // if nb of peaks are not the same
    int nbOfEnabledSpots = getNumberOfEnabledGSpots(sample.spots);
    int nbOfEnabledRefSpots = getNumberOfEnabledGSpots(sample.refSpots);
    if (nbOfEnabledSpots != nbOfEnabledRefSpots)
      return false;

    return true;
  }



  public PolynomialSplineFunction getAlignFunction()
  {
    // Stays null when the sample is itself a reference or the counts of enabled spots differ.
    PolynomialSplineFunction psf = null;
    if (!sample.isReference())
    {
      Spot[] spots = getEnabledGSpots(sample.spots);
      Spot[] refSpots = getEnabledGSpots(sample.refSpots);
      if (spots.length == refSpots.length)
      {
        // creating an x double array with two ends
        double[] x = new double[spots.length + 2];
        // The knots pair each enabled sample spot's x with the x of the enabled reference spot of
        // the same rank, and both ladders' xMin and xMax are added as end points. Sample spots at
        // 100 and 200 against reference spots at 110 and 190, with ranges 0 to 300 and 0 to 310,
        // give (0,0), (100,110), (200,190) and (300,310).
        x[0] = sample.ladderDataSet.xMin;
        for (int i = 0; i < spots.length; i++)
        {
          x[i + 1] = spots[i].x;
        }
        x[spots.length + 1] = sample.ladderDataSet.xMax;
        // creating an y double array with two ends
        double[] y = new double[refSpots.length + 2];
        y[0] = sample.refSample.ladderDataSet.xMin;
        for (int i = 0; i < refSpots.length; i++)
        {
          y[i + 1] = refSpots[i].x;
        }
        y[refSpots.length + 1] = sample.refSample.ladderDataSet.xMax;
        // get function
        SplineInterpolator interpolator = new SplineInterpolator();
        // The commons-math SplineInterpolator needs at least three points with strictly increasing
        // x, so the enabled spots must lie inside the ladder range in increasing x order;
        // otherwise it throws.
        psf = interpolator.interpolate(x, y);
      }
    }
    return psf;
  }


  //-------------------------------------------------------
  // Implements GMouseListener
  //-------------------------------------------------------
  public void mouseClicked(MouseEvent e, Point2d point, GObject gLastObject)
  {
    // a click on a spot toggles its state
    if ( (!PrineRel.prineRel.locked) && (gLastObject instanceof GSpot))
    {
      // Only clicks on spot markers matter; the spot's type and index identify it to
      // changeSpotState.
      GSpot gSpot = (GSpot) gLastObject;
      Spot spot = gSpot.spot;
      PrineRel.prineRel.changeSpotState(spot.type, spot.index);
    }
  }

  public void mousePressed(MouseEvent e, Point2d point, GObject gLastObject)
  {
    // Pressing only warns while locked; the release and drag handlers also do nothing then.
    if (PrineRel.prineRel.locked)
      PrineRel.prineRel.writeError("Warning : Ladder alignment is locked\n");
  }


  public void mouseReleased(MouseEvent e, Point2d point, GObject gSelectedObject)
  {

    if ( (!PrineRel.prineRel.locked) && (gSelectedObject != null))
    {
      //-------------------------------------------------------------
      // LADDER LEVEL
      //-------------------------------------------------------------
      if (gSelectedObject == gLevel)
      {
        // The release height is clamped into the displayed range and stored as the final level;
        // for example, 250 becomes 220 when getYMax is 220.
        double level = point.y;
        if (level >= getYMax())
          level = getYMax();
        if (level <= getYMin())
          level = getYMin();
        PrineRel.prineRel.setFinalLevel(level);
      }
    }
  }

  public void mouseEntered(MouseEvent e, Point2d point, GObject gLastObject)
  {   }

  public void mouseExited(MouseEvent e, Point2d point, GObject gLastObject)
  {}

  //-------------------------------------------------------
  // Implements GMouseMotionListener
  //-------------------------------------------------------
  public void mouseMoved(MouseEvent e, Point2d point, GObject gObject)
  {    }

  public void mouseDragged(MouseEvent e,
                           int x0, // start x for this dragging
                           int y0, // start y for this dragging
                           Point2d point, GObject gSelectedObject,
                           GObject gCurrentObject)
  {
    if ( (!PrineRel.prineRel.locked)  && (gSelectedObject != null))
    {
      //-------------------------------------------------------------
      // LADDER LEVEL
      //-------------------------------------------------------------
      if (gSelectedObject == gLevel)
      {
        // During a drag, each move sets the level through setLevel with the same clamping;
        // setFinalLevel is called only on release.
        double level = point.y;
        if (level >= getYMax())
          level = getYMax();
        if (level <= getYMin())
          level = getYMin();
        PrineRel.prineRel.setLevel(level);
      }
    }
  }
}
