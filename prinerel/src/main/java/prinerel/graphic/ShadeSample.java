/*
 * Draws a Sample as vertical strips side by side across x 0 to 1: strip 0 is the ladder and strip
 * k is dataset k-1. Each strip shows that dataset's values scaled to 0 to 1, with its spot lines.
 * fillTabValues is called once per strip in index order and leaves its results in shared fields
 * (xValues, yValues, spotLines, the current and total extents), which the caller reads right
 * after. Mouse handling works through state kept between events: mousePressed records which strip
 * and spot line were hit, and click, drag and release act on that record. Spot line changes
 * themselves go to PrineRel.prineRel.
 */
package prinerel.graphic;

import ampere.graphic2d.Curve.GSetOfShades;
import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GMouseMotionListener;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GObjectFinder;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;
import ampere.graphic2d.geom.GShadeUser;
import ampere.util.primitives.Point2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import prinerel.PrineRel;
import prinerel.datas.DataSet;
import prinerel.datas.Sample;
import prinerel.datas.SpotLine;

public class ShadeSample extends GSetOfShades implements GMouseListener, GMouseMotionListener, GObjectFinder, Printable {

	//---------------------------------------------------------------------------------------------
	//  Members
	//---------------------------------------------------------------------------------------------
	
	public Sample sample;
	int viewMode;
	/**
	 * One more than the dataset count when a sample is set, because the ladder takes strip 0.
	 */
	int nbShades = 0;
	GShadeUser[] shades;
	
	/**
	 * The strips always share the horizontal range 0 to 1.
	 */
	double xMin = 0.0; double xMax = 1.0;
	double yMin = 0.0; double yMax = 1.0;
	Color shadeColor = Color.BLACK;
	
	String[] shadeNames; double[] shadeNamesPositions;
	
	double[] x1Values = null; double[] x2Values = null;
	DataSet currentDataSet; String shadeName = null;
	double[] xValues = null; double[] yValues = null;
	SpotLine[] spotLines = null;
	
	/**
	 * Extents of the dataset most recently read by fillTabValues.
	 */
	double xMinCurrent = 0.0; double xMaxCurrent = 0.0;
	double yMinCurrent = 0.0; double yMaxCurrent = 0.0;
	/**
	 * Running extents over all strips; they are reset when strip 0 is read and become the vertical
	 * range in setSample, because dataset x values are drawn vertically.
	 */
	double xMinTotal = 0.0; double xMaxTotal = 1.0;
	double yMinTotal = 0.0; double yMaxTotal = 1.0;
	
	boolean spotLineVisible = false;
	
	int marginShade = 5;
	
	
	// used when dragging
	private int xDrag = 0;
	private int yDrag = 0;
	
	// current selection
	int selectedShade = -1;
	DataSet selectedDataSet;
	int selectedSpot;
	
	// tolerance used to pick a spot line
	double level = 10.0;
	
	/**
	 * Set while a spot line is being dragged; mouseReleased reads it to send the final position
	 * once.
	 */
	boolean draggingSpot = false;
	
	//---------------------------------------------------------------------------------------------
	//  set styles for shades
	//---------------------------------------------------------------------------------------------
	
	public ShadeSample() {
		
		NumberFormat formatY = NumberFormat.getInstance();
		// Padded to three digits, so the value 7 is labelled "007"; the pattern is only applied
		// when the format is a DecimalFormat.
		if (formatY instanceof DecimalFormat)
			((DecimalFormat) formatY).applyPattern("000");	

		setFormatYUnits(formatY);
		setHUnitsAlignement(GObject.CENTER, GObject.UP);
    	Font labelFont = new Font("Dialog", Font.BOLD, 14);
   		GStyle labelStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, 
			labelFont, Color.BLACK);
		Font unitsFont = new Font("Dialog", Font.BOLD, 10);
    	GStyle unitsStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, 
			unitsFont, Color.BLACK);

		setLabelStyle(labelStyle);
		setUnitsStyle(unitsStyle);
		// cadre
	    GStyle cadreStyle = new GStyle(Color.black, Color.BLACK, Color.BLACK, null);
		setLineBorder(cadreStyle);
		setDrawingMode(GScene.SIMPLE_BUFFER);
		
		setMargins(5, 15, 15, 5);
		enableVerticalZoom(true, 5, 5, 5);
		enableWheelVerticalZoom(true);
				
		setLegendDown("samples");
		// la bonne regle pour les shades
		addVerticalUnits();
		
		setXMargeLabel(5);
		setYMargeLabel(5);
		
		addGMouseListener(this);
		addGMouseMotionListener(this);
		enableMouseMotion(true);
		// findObject below is handed to the scene through this call.
		setObjectFinder(this);
		
		xMin = 0.0;
		xMax = 1.0;
	}

	//---------------------------------------------------------------------------------------------
	//  set sample to show
	//---------------------------------------------------------------------------------------------
	
	public void setSample(Sample sample, int viewMode) {
		this.sample = sample;
		if (sample != null)
			level = (sample.xMaxTotal - sample.xMinTotal) / 100.0;
		this.viewMode = viewMode;
		shades = null;
		nbShades = 0;
		removeAllShades();
		if (sample != null) {
			// nb de dataSets + le ladder
			nbShades = 1 + sample.dataSets.length;
			xMin = 0.0;
			xMax = 1.0;
			double shadeWidth = (xMax - xMin) / (double)nbShades;
			shades = new GShadeUser[nbShades];
			shadeNamesPositions = new double[ nbShades ];
			shadeNames = new String[ nbShades ];
			x1Values = new double[nbShades];
			x2Values = new double[nbShades];
			for (int i = 0 ; i < nbShades; i++) {
				// fills arrays with values form current dataSet
				fillTabValues(i);
				x1Values[i] = xMin + (double)i * shadeWidth;
				x2Values[i] = xMin + (double)(i + 1) * shadeWidth;
				shades[i] = new GShadeUser(x1Values[i], x2Values[i], xValues, shadeColor, yValues);
				shades[i].setSelectable(true);
				shades[i].setMargins(marginShade, marginShade);
				shades[i].setBackground(Color.WHITE);
				shades[i].setMargins(5, 5);
				shades[i].setBackground(Color.WHITE);
				shadeNames[i] = shadeName;
				shadeNamesPositions[i] = (x1Values[i] + x2Values[i]) / 2;
				// spotLines is the array fillTabValues just set for this strip, with xIndex chosen
				// for the current mode.
				shades[i].createSpotLines(spotLines);
			}
			setShades(shades);
			// Set only after the loop, once the totals cover every strip.
			yMin = xMinTotal; 
			yMax = xMaxTotal; 
			setMinMax(xMin, xMax, yMin, yMax);
			setLegendLeft(sample.repName);
			addHorizontalUnits(shadeNamesPositions, shadeNames);
		}
	}
	
	//---------------------------------------------------------------------------------------------
	//
	// set alignement mode
	//
	//---------------------------------------------------------------------------------------------
	
	public void viewAlignedDatas(int viewMode) {
		// Needs a prior setSample with a non-null sample, because it reuses the shades built
		// there.
		this.viewMode = viewMode;
		for (int i = 0 ; i < nbShades; i++) {
			fillTabValues(i);
			shades[i].setValues(xValues, shadeColor, yValues);
			if (spotLines != null)
				shades[i].setSpotValues(spotLines);
			fireObject(shades[i]);
		}
	} 
	
	//---------------------------------------------------------------------------------------------
	//
	// set data set values
	//
	//---------------------------------------------------------------------------------------------
	
	void fillTabValues(int noDataSet) {
		// Each branch reads the dataset's spotLines length, so that array must be non-null. The
		// branch also writes xIndex into the dataset's own SpotLine objects: xIndex1 when datas
		// are aligned, xIndex0 when the ladder is aligned, and 0 for raw data.
		double[] xLocalValues = null;
		double[] yLocalValues = null;
		spotLines = null;
		currentDataSet = sample.ladderDataSet;
		shadeName = "Ladder";
		if (noDataSet > 0) {
			// on decale de un car l'indice 0 correspond au ladder
			currentDataSet = sample.dataSets[noDataSet - 1];
			shadeName = sample.dataSets[noDataSet - 1].sampleName;
		}
		if ((viewMode == PrineRel.VIEW_DATAS_ALIGNED && sample.isDatasAligned()) ) {
			xLocalValues = currentDataSet.xValues;
			yLocalValues = currentDataSet.yAlign2Values;
			xMinCurrent = currentDataSet.xMin;
			xMaxCurrent = currentDataSet.xMax;
			yMinCurrent = currentDataSet.yMin;
			yMaxCurrent = currentDataSet.yMax;
			spotLines = currentDataSet.spotLines;
			for (int i = 0; i < spotLines.length; i++)
				spotLines[i].xIndex = spotLines[i].xIndex1;
			spotLineVisible = true;
		}
		else if (viewMode == PrineRel.VIEW_LADDER_ALIGNED && sample.isLadderAligned()) {
			xLocalValues = currentDataSet.xValues;
			yLocalValues = currentDataSet.yAlignValues;
			xMinCurrent = currentDataSet.xMin;
			xMaxCurrent = currentDataSet.xMax;
			yMinCurrent = currentDataSet.yMin;
			yMaxCurrent = currentDataSet.yMax;
			spotLines = currentDataSet.spotLines;
			for (int i = 0; i < spotLines.length; i++)
				spotLines[i].xIndex = spotLines[i].xIndex0;
			spotLineVisible = true;
		}
		else {
			xLocalValues = currentDataSet.xValues;
			yLocalValues = currentDataSet.yValues;
			xMinCurrent = currentDataSet.xMin;
			xMaxCurrent = currentDataSet.xMax;
			yMinCurrent = currentDataSet.yMin;
			yMaxCurrent = currentDataSet.yMax;
			spotLines = currentDataSet.spotLines;
			for (int i = 0; i < spotLines.length; i++)
				spotLines[i].xIndex = 0;
			spotLineVisible = false;
		}
		// on normalise
		if (yMinCurrent < 0.0) yMinCurrent = 0.0;
		// New arrays, so the dataset's own values stay unchanged.
		xValues = new double[xLocalValues.length];
		yValues = new double[yLocalValues.length];
		// The loop is bounded by the x array, so the y array must be at least as long.
		for (int i = 0; i < xLocalValues.length; i++) {
			xValues[i] = xLocalValues[i];
			yValues[i] = (yLocalValues[i] - yMinCurrent)/(yMaxCurrent - yMinCurrent);
			if (yValues[i] < 0.0 || Double.isNaN(yValues[i])) yValues[i] = 0.0;
			if (yValues[i] > 1.0) yValues[i] = 1.0;
		}
		// find x min-max
		if ((noDataSet == 0) ||  (xMinCurrent < xMinTotal))	xMinTotal = xMinCurrent;
		if ((noDataSet == 0) || (xMaxCurrent > xMaxTotal)) xMaxTotal = xMaxCurrent;
	}
	
	/**
	 * Clears the sample and the drawn shades; the shades array and nbShades keep their old values.
	 */
	public void removeSample() {
		sample = null;
		removeAllShades();
	}
	
	public int getAlignedMode() {
		return viewMode;
	}
	
	/**
	 * Needs a non-null sample.
	 */
	public boolean isAligned2() {
		return sample.isDatasAligned();
	}

	//---------------------------------------------------------------------------------------------
	//
	// create spot lines for all shades
	//
	//---------------------------------------------------------------------------------------------

	public void createSpotLines() {
		for (int i = 0 ; i < nbShades; i++) {
			// fills arrays with values form current dataSet
			fillTabValues(i);
			// cela ajoute les spotLine au curve associe
			shades[i].createSpotLines(spotLines);
		}
		fireAllObjects();
		scaleAndRepaint();
	}
	
	//---------------------------------------------------------------------------------------------
	//
	// update spot lines positions
	//
	//---------------------------------------------------------------------------------------------

	public void updateSpotLines() {
		for (int i = 0 ; i < nbShades; i++) {
			// fills arrays with values form current dataSet
			fillTabValues(i);
			shades[i].updateSpotLines();
		}
		fireAllObjects();
		scaleAndRepaint();
	}
		
	//---------------------------------------------------------------------------------------------
	//
	// printing
	//
	//---------------------------------------------------------------------------------------------
	
	public void printSample() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		boolean ok = job.printDialog();
		if (ok) {
		    try {
			job.print();
		    } catch (PrinterException ex) {
		     /* The job did not successfully complete */
		    }
		}
	}

	/**
	 * The selection is cleared on every press. Outside the two aligned modes it stays at -1, so a
	 * later click or drag leaves spot lines alone: a right-click still resets the zoom, and a left
	 * drag pans.
	 */
	public void mousePressed(MouseEvent mouseEvent, Point2d point, GObject gCurrentObject) {
		Point p = mouseEvent.getPoint();
		xDrag = p.x;
		yDrag = p.y;
		selectedShade = -1; selectedSpot = -1;
		// si on n'est pas dans un alignement, on sort
		if (viewMode != PrineRel.VIEW_LADDER_ALIGNED && viewMode != PrineRel.VIEW_DATAS_ALIGNED) {
			// mettre un message dans la console
			PrineRel.prineRel.writeError("Warning : ladder must be aligned before setting levels\n");
			return;
		}
		// on definit la cible par selectedShade et selectedSpot
		if (gCurrentObject != null && gCurrentObject instanceof GShadeUser) {
			GShadeUser gShadeUser = (GShadeUser)gCurrentObject;
			// on trouve la shade qui a ete selectionnee
			for (int i = 0; i < shades.length; i++) {
				if (shades[i] == gShadeUser) {
					selectedShade = i;
					break;
				}
			}
			if (selectedShade >= 0) {
				// quelle spot line ?
				selectedSpot = gShadeUser.getLineSpotForValue(p, point, level);
			}
		}
	}
	
	/**
	 * Acts on the selection recorded by mousePressed. On the ladder, a click on a spot line
	 * removes it and a click elsewhere creates one at the clicked value. On a dataset, only a
	 * click on a spot line toggles its state, with the index shifted down by one.
	 */
	public void mouseClicked(MouseEvent mouseEvent, Point2d point, GObject gCurrentObject) {
		// zoom back
		if ((mouseEvent.getModifiers() & mouseEvent.BUTTON3_MASK) == mouseEvent.BUTTON3_MASK) {
			initZoom();
		}
		// clic sur le ladder
		else if (selectedShade == 0) {
			// clic sur une spotline
			if (selectedSpot >= 0)
				// effacer la spotLine
				PrineRel.prineRel.removeSpotLine(selectedSpot);
			else
				// ajout une spotLine 
				PrineRel.prineRel.createSpotLineAuto(point.y);
		}
		// click sur une spotLine d'un dataSet => change son etat
		else if (selectedShade > 0 && selectedSpot >= 0)
			PrineRel.prineRel.changeSpotLineState(selectedShade - 1, selectedSpot);		
	}

	/**
	 * Sends the final position once, then clears the drag flag.
	 */
	public void mouseReleased(MouseEvent mouseEvent, Point2d point, GObject gLastObject) {
		if (draggingSpot) 
			PrineRel.prineRel.moveFinalSpotLine(selectedShade-1, selectedSpot, point.y);
		draggingSpot = false;
	}
	
	public void mouseEntered(MouseEvent mouseEvent, Point2d point, GObject gLastObject) {
	}
	
	public void mouseExited(MouseEvent mouseEvent, Point2d point, GObject gCurrentObject) {
	}
	
	public void mouseMoved(MouseEvent mouseEvent, Point2d point, GObject gCurrentObject) {
	}

	/**
	 * Only button 1 drags are handled. Dragging a selected spot line sends its live position, with
	 * selectedShade-1 equal to -1 for the ladder. Any other button 1 drag pans the zoom, and the
	 * reference point then moves, so each step is relative: pressing at x=100 and moving to 108
	 * pans by 8, then moving to 110 pans by 2.
	 */
	public void mouseDragged(MouseEvent mouseEvent, int x0, int y0,
		Point2d point, GObject selectedGObject, GObject gCurrentObject) {
		
		boolean localToDraw = false;
		int x = mouseEvent.getPoint().x;
		int dx = x - xDrag;
		int y = mouseEvent.getPoint().y;
		int dy = y - yDrag;
		// A drag with no movement since the reference point changes nothing.
		if (dx == 0 && dy == 0) return;
		// dragging mouse 1, move spot line or zoom
		if ((mouseEvent.getModifiers() & mouseEvent.BUTTON1_MASK) == mouseEvent.BUTTON1_MASK) {
			// on a selectionne une spotLine
			if (selectedSpot >= 0) {
				draggingSpot = true;
				PrineRel.prineRel.moveSpotLine(selectedShade-1, selectedSpot, point.y);
			}
			else {
				moveZoom(dx, dy);	
				localToDraw = true;
			}
		}
		if (localToDraw) {
			scaleAndRepaint();
			xDrag = x;
			yDrag = y;
		}
	}
	
	//---------------------------------------------------------------------------------------------
	//  find object under mouse point (GObjectFinder implementation)
	//---------------------------------------------------------------------------------------------
	
	public GObject findObject(Point pixel, Point2d valuePoint) {
		GObject object = null;
		for (int i = 0 ; i < nbShades; i++) {
			if (shades[i].contains(pixel)) { 
				object = shades[i];
				break;
			}
		}
		return object;
	}
}
