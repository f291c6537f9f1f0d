/*
 * Plots every dataset of a Sample as a coloured curve in a zoomable 2D scene and can hand itself
 * to a print job. setSample builds one GCurve per dataset, picking raw or aligned y arrays through
 * fillTabValues, and adds a draggable two-column legend image made by getImage. fillTabValues
 * leaves its result in the shared fields xValues and yValues, which the caller reads right after.
 * viewAlignedDatas reuses the curves built by setSample, so setSample must first run with a
 * non-null sample.
 */
package prinerel.graphic;

import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GMouseMotionListener;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;
import ampere.graphic2d.geom.GCurve;
import ampere.graphic2d.geom.GImage;
import ampere.util.primitives.Point2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import prinerel.PrineRel;
import prinerel.datas.DataSet;
import prinerel.datas.Sample;

public class GuiSample extends GuiDataSet
implements GMouseListener, GMouseMotionListener, Printable {

	// les donnees a tracer (dataSets)
	public Sample sample = null;
	int viewMode;

	// les Gcurves
	double[] xValues = null;
	/**
	 * Holds the same arrays as the chosen DataSet fields, not copies, as set by the latest
	 * fillTabValues call.
	 */
	double[] yValues = null;
	GCurve gCurves[] = null;
	BasicStroke lineStroke;
	DataSet currentDataSet;
	String dataSetName = null;

	/**
	 * mouseDragged checks the selected object against this reference to decide whether to move the
	 * legend.
	 */
	GImage gLegend;
	int printMode = 0;
	int first = 0;
	
	//---------------------------------------------------------------------------
	//
	//	constructor 
	//
	//---------------------------------------------------------------------------

	public GuiSample() {
		setMaximumSize(new Dimension(10000,1000));
		setPreferredSize(new Dimension(1600,300));
		lineStroke = new BasicStroke(2.0f);
		float[] levelDash = {4.0f, 7.0f};

		createSamplePanel();
		
		addGMouseListener(this);
		addGMouseMotionListener(this);
	}
	
	/**
	 * The job is only printed if the user confirms the dialog; a PrinterException is caught and
	 * dropped, so a failed job leaves no trace.
	 */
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
	
	void createSamplePanel() {
		setLegendDown("time");
		setLegendLeft("Datas");
		enableMouseMotion(true);
		enableHorizontalZoom(true, 5, 5, 5);
		enableVerticalZoom(true, 5, 5, 5);
		enableMouseWheel(true);
		enableMouseMoveScene(true);
		// Default range until a sample is set: x from 0 to 100, y from 0 to 1.
		setMinMax(0.0, 100.0, 0.0, 1.0);
	}
	
	/**
	 * The scene is cleared first; with a null sample nothing is added, and gCurves and gLegend
	 * keep their earlier values. The aligned argument is stored as viewMode and read by
	 * fillTabValues.
	 */
	public void setSample(Sample sample, int aligned) {
		this.sample = sample;
		viewMode = aligned;
		removeAllInClip();
		if (sample != null) {
			setMinMax(sample.xMinOfDatasets, sample.xMaxOfDatasets, sample.yMinOfDatasets, sample.yMaxOfDatasets);
			addGrid(sample.xMinOfDatasets, sample.xMaxOfDatasets, sample.yMinOfDatasets, sample.yMaxOfDatasets);
			
			gCurves = new GCurve[sample.dataSets.length];
			for (int i = 0 ; i < sample.dataSets.length; i++) {
				// Must run before the GCurve is built, since it sets the xValues and yValues
				// passed to the constructor.
				fillTabValues(i);
				DataSet dataSet = sample.dataSets[i];
				GStyle curveStyle = new GStyle(dataSet.color, lineStroke);
				gCurves[i] = new GCurve(xValues, yValues, true, false, true, false, false);
				gCurves[i].setStyle(curveStyle);
				add(gCurves[i]);
			}
			setLegendLeft(sample.repName);
			// Built after the curves from each dataset's name and colour, and made selectable so
			// it can be dragged.
			gLegend = new GImage(getImage(), 0.0, 0.0, GObject.RIGHT, GObject.UP, GObject.RIGHT, GObject.UP);
			gLegend.setSelectable(true);
			addAlways(gLegend);
		}
	}
	
	//---------------------------------------------------------------------------------------------
	//
	// set alignement mode
	//
	//---------------------------------------------------------------------------------------------
	
	public void viewAlignedDatas(int viewMode) {
		// Swaps new coordinates into the existing curves rather than building new ones, then fires
		// each curve so the scene picks up the change.
		this.viewMode = viewMode;
		for (int i = 0 ; i < sample.dataSets.length; i++) {
			fillTabValues(i);
			gCurves[i].setGCoords(xValues, yValues);
			fireObject(gCurves[i]);
		}
	} 
	
	//---------------------------------------------------------------------------------------------
	//
	// set data set values
	//
	//---------------------------------------------------------------------------------------------
	
	void fillTabValues(int noDataSet) {
		
		// A negative index selects the ladder; this class only passes indices from 0 up, so the
		// ladder is never plotted here. The aligned arrays are used only if the sample reports
		// that alignment; otherwise the raw yValues are kept.
		currentDataSet = sample.ladderDataSet;
		dataSetName = "Ladder";
		if (noDataSet >= 0) {
			currentDataSet = sample.dataSets[noDataSet];
			dataSetName = sample.dataSets[noDataSet].sampleName;
		}
		if ((viewMode == PrineRel.VIEW_DATAS_ALIGNED && sample.isDatasAligned()) ) {
			xValues = currentDataSet.xValues;
			yValues = currentDataSet.yAlign2Values;
		}
		else if (viewMode == PrineRel.VIEW_LADDER_ALIGNED && sample.isLadderAligned()) {
			xValues = currentDataSet.xValues;
			yValues = currentDataSet.yAlignValues;
		}
		else {
			xValues = currentDataSet.xValues;
			yValues = currentDataSet.yValues;
		}
	}
	
	//---------------------------------------------------------------------------------------------
	//
	//  create legend image 
	//
	//---------------------------------------------------------------------------------------------
	
	private BufferedImage getImage() {
		// Sizes the legend from the widest and tallest dataset name. Example with 5 datasets and
		// names at most 40 wide and 12 high: 3 rows, height 10 + 3 * 22 = 76, width 2 * (60 + 40)
		// = 200.
		int lineLength = 30;
		int space = 10;
		
		int textWidth = 0;
		int textHeight = 0;

		int nbSamples = sample.dataSets.length;
		for (int i = 0; i < nbSamples; i++) {
			DataSet dataSet = sample.dataSets[i];
			String name = dataSet.sampleName;
			Rectangle2D textBounds = getFont().getStringBounds(name, GScene.frc);
			int width = (int)textBounds.getWidth();
            		int height = (int)textBounds.getHeight();
            		
            		// The i == 0 test seeds the maxima with the first name's size.
            		if ((i == 0) || (width > textWidth)) 
            			textWidth = width;
            		
            		if ((i == 0) || (height > textHeight)) 
            			textHeight = height;
		}
		
		// 2 colonnes
		int nbColumns = (nbSamples + 1) / 2;
		
		int imageHeight = space + nbColumns * (textHeight + space);
		int imageWidth = 2 * (space + lineLength + space + textWidth + space);
		
        BufferedImage bufferedImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_RGB);
        
		Graphics g = bufferedImage.getGraphics();	
		
		// fond blanc
		g.setColor(Color.WHITE);
		// White fill first, then a black border on top of it.
		g.fillRect(0, 0, imageWidth - 1, imageHeight - 1);
		
		// cadre noir
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, imageWidth - 1, imageHeight - 1);
		
		int x1 = space;
		int x2 = x1 + lineLength;
		int x3 = x2 + space;
		int x4 = x3 + textWidth + space;
		int x5 = x4 + lineLength;
		int x6 = x5 + space;
		
		// drawString uses y as the text baseline, so the first row must start one text height
		// below the top margin.
		int y = space + textHeight;
		
		for (int i = 0; i < nbColumns; i++) {
			
			DataSet dataSet = sample.dataSets[i];
			String name = dataSet.sampleName;
			
			// line
			g.setColor(dataSet.color);
			g.drawLine(x1, y, x2, y);
			
			// text
			g.setColor(Color.BLACK);
			g.drawString(name, x3, y);
			
			// index dans la seconde colonne
			int index = i + nbColumns;
			
			// Row i shows dataset i on the left and dataset i + nbColumns on the right; with 5
			// datasets the last row has only a left entry.
			if (index < nbSamples) {
		
				dataSet = sample.dataSets[index];
				name = dataSet.sampleName;
				
				// line
				g.setColor(dataSet.color);
				g.drawLine(x4, y, x5, y);
				
				// text
				g.setColor(Color.BLACK);
				g.drawString(name, x6, y);
			}
			
			y += (textHeight + space);
		}
		
		return bufferedImage;
	}


	//---------------------------------------------------------------------------------------------
	//
	//  mouse events
	//
	//---------------------------------------------------------------------------------------------

	public void mouseClicked(MouseEvent e, Point2d p, GObject gSelectedObject) {}
	
	public void mousePressed(MouseEvent e, Point2d p, GObject gSelectedObject) {}

	public void mouseReleased(MouseEvent e, Point2d p, GObject gSelectedObject) {
	}
	
	public void mouseEntered(MouseEvent e, Point2d p, GObject gCurrentObject) {}
	
	public void mouseExited(MouseEvent e, Point2d p, GObject gSelectedObject) {}
	
	public void mouseMoved(MouseEvent e, Point2d p, GObject gCurrentObject) {}
	
	public void mouseDragged(MouseEvent e, int xDrag, int yDrag, 
		Point2d p, GObject gSelectedObject, GObject gCurrentObject) {
		
		// Only a drag of the legend is handled: it moves by the pixel gap between the pointer and
		// the drag origin, then its scale is recomputed and the whole scene is redrawn.
		if (gSelectedObject != null) {
			if (gSelectedObject == gLegend) {
				double dX = (double)(e.getX() - xDrag);
				double dY = (double)(e.getY() - yDrag);
				gLegend.moveCoords(dX, dY);
				gLegend.computeScale();
				fireAllObjects();
				repaintCanvas();
			}
		}
	}
}
