/*
 * Wraps a GScene in a Swing panel so a client can build a plotted chart. The constructor creates
 * the scene, gives it default styles, number formats and label rotations, and places its canvas in
 * the panel's center. Nearly every public method forwards straight to that scene, so the scene
 * holds the bounds, grid, units and drawn objects. The panel keeps only the curve and spot styles,
 * which addCurve and addSpot apply to the objects they build. It registers itself as the scene's
 * min/max listener, so each bound change recomputes the grid and units; printing also goes through
 * the scene.
 */
package ampere.graphic2d.Curve;

import ampere.graphic2d.GMinMaxListener;
import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GMouseMotionListener;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GObjectFinder;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;
import ampere.graphic2d.geom.GCurve;
import ampere.graphic2d.geom.GRectangleScreen;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;

/**
 * Graphe = JPanel where may be drawn a grid and some curves.<br>
 * 
 * Sub-objects:<br>
 * - Scene2D contains the canvas and draws the grid, the curves, legend, ...<br>
 * - Numbers Format objects are used to draw the axis values<br>
 * - curveStyle and spotStyle are used to draw the curves and the spots<br>
 * 
 * Utilisation: <i>put the Graphe in a jFrame or in any other swing container</i><br>
 * <ul>
 *     <li>
 *     addXXX methods permit to add objects (spots, curve, ...) to the scene.
 *     </li>
 *     <li>
 *     setXXX's methods may be call any moment to modify Graphe styles and dimensions
 *     </li>
 * </ul>
 *
 * getXMin, getXMax, getYMin, getYMax  allow the client to have feedback on MinMax and
 * to test if an object is in range before drawing it.<br> 
 */
public class Graphe extends JPanel implements GMinMaxListener, Printable
{
	/**
	 * The one scene behind this panel; it is created in the constructor and never replaced, so
	 * every delegating method acts on the same instance.
	 */
	GScene scene2D;  

	/**
	 * Kept here rather than in the scene: addCurve reads it when a curve is built, so replacing it
	 * later does not restyle curves already added.
	 */
	GStyle curveStyle;
	/**
	 * Read by addSpot(double,double) for new spots and also pushed to the scene by setSpotStyle.
	 */
	GStyle spotStyle;
	
	/** to format X units numbers */
	NumberFormat formatX; 
	/** to format Y units numbers */
	NumberFormat formatY; 
	 
	/** Creates new form Graph */
	public Graphe()
	{
		// Sets the BorderLayout that the canvas is added into at the end of the constructor, so it
		// has to run before that add.
		initComponents();

		// We create one scene
		scene2D=new GScene(); 
		scene2D.setFinder(GScene.FIND_FIRST_OBJECT);
		// Registers this panel so that changeXYMinXYmax recomputes the grid whenever the scene's
		// bounds change.
		scene2D.addMinMaxListener(this);

		Font font=new Font("Dialog", Font.PLAIN,16);

		// dashed stroke for the grid
		float[] dash =  {4f, 5f};
		// Half-pixel dashed line, 4 units drawn then 5 left blank, with no dash offset; only the
		// grid style uses it.
		BasicStroke basicStroke =
			new BasicStroke(0.5f,
				BasicStroke.CAP_BUTT,
				BasicStroke.JOIN_MITER,
				1f,
				dash,
				0f);

		// define our styles
		GStyle sceneStyle=new GStyle(Color.BLACK,Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, font, Color.BLACK);
		// The label and units styles are separate instances with the same values, so changing one
		// later leaves the other untouched.
		GStyle labelStyle=new GStyle(Color.BLACK,Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, font, Color.BLACK);
		GStyle unitsStyle=new GStyle(Color.BLACK,Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, font, Color.BLACK);
		GStyle gridStyle=new GStyle(Color.BLACK,Color.BLACK, Color.BLACK, basicStroke);
		GStyle textStyle=new GStyle(font,Color.black);

		// Assigned to the field directly; setCurveStyle only stores the field, so the result is
		// the same.
		curveStyle=new GStyle(Color.BLUE,Color.ORANGE, Color.BLUE, null);
		spotStyle=new GStyle(Color.BLACK,Color.ORANGE, Color.BLUE, null);

		// NumberFormat.getInstance may return a class other than DecimalFormat, hence the
		// instanceof checks; the pattern gives scientific X labels, for example 1500 is shown as
		// "1.5E3".
		formatX=NumberFormat.getInstance();
		// Look "NumberFormat" and "DecimalFormat" in JDK documentation
		if (formatX instanceof DecimalFormat)
			 ((DecimalFormat)formatX).applyPattern("0.###E0");
		// At most two decimals on Y, for example 3.14159 is shown as "3.14" and 2.0 as "2".
		formatY=NumberFormat.getInstance();
		if (formatY instanceof DecimalFormat)
			 ((DecimalFormat)formatY).applyPattern("0.##");

		// These setters are final, so subclasses cannot override the calls made while the object
		// is still being built.
		setSceneStyle(sceneStyle);
		setLabelStyle(labelStyle);
		setUnitsStyle(unitsStyle);
		setGridStyle(gridStyle);
		setTextStyle(textStyle); 
		setSpotStyle(spotStyle);
		setFormatXUnits(formatX);
		setFormatYUnits(formatY);
		// A quarter turn (-90 degrees) for the Y legend, while the Y labels are tilted by -22.5
		// degrees.
		double rotationYLegend = -Math.PI/2;
		double rotationYLabels = -Math.PI/8;
		setRotationYLabel(rotationYLabels);
		setRotationYLegend(rotationYLegend);

		// The canvas fills the panel's center, so the panel's size drives the canvas's size.
		add(scene2D.getCanvas(),BorderLayout.CENTER);
	}

	/**
	 * Overrides the JPanel method but sets the preferred size on the scene only, not on this
	 * panel.
	 */
	public void setPreferredSize(Dimension dim) {
		scene2D.setPreferredSize(dim);
	}

	public void setLineBorder(GStyle gStyle) {
		scene2D.setLineBorder(gStyle);
	}
	
    /**
     * Unlike computeScale, this calls the scene's _computeScale and then repaints immediately.
     */
    public void scaleAndRepaint() {
    	scene2D._computeScale();
		scene2D.repaint(); // repaint the canvas will repaint the scene2D
    }
    
    // remove all objects that are inside Clip area
    public void removeAllInClip() {
    	scene2D.removeAllInClip();
    }
    
    /**
     * Printable callback; the scene renders the page and its return code is passed back unchanged
     * to the print job.
     */
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
    	return scene2D.print(g, pf, page);
    }
    
    /**
     * Computes the scale of the scene without repainting it
     */
    public void computeScale() {
		// Leaves the display unchanged until repaintCanvas or scaleAndRepaint is called.
		scene2D.computeScale();
	}

    /**
     * Repaint canvas for scene
     */
    public void repaintCanvas() {
    	scene2D.repaint();
    }
    
    /**
     * @param type finder type, e.g. GScene.FIND_FIRST_OBJECT
     */
    public void setFinder(int type) {
    	scene2D.setFinder(type);
    }
    
    /** set DrawingMode for canvas */
    public void setDrawingMode(int mode) {
    	scene2D.setDrawingMode(mode);
    }

    public void enableMouseWheel(boolean enable) {
    	scene2D.enableMouseWheel(enable);
    }

    public void enableWheelHorizontalZoom(boolean enable) {
    	scene2D.enableWheelHorizontalZoom(enable);
    }

    public void enableWheelVerticalZoom(boolean enable) {
    	scene2D.enableWheelVerticalZoom(enable);
    }

    public void enableMouse(boolean enable) {
    	scene2D.enableMouse(enable);
    }
    
    public void enableMouseMotion(boolean enable) {
    	scene2D.enableMouseMotion(enable);
    }

    public void enableRubberbandZoom(boolean enable) {
    	scene2D.enableRubberbandZoom(enable);
    }

    public void enableRubberbandSelection(boolean enable) {
    	scene2D.enableRubberbandSelection(enable);
    }

    public void enableHorizontalZoom(boolean enable, int height, int position, int space)  {
    	scene2D.enableHorizontalZoom(enable, height, position, space);
    }

    public void enableVerticalZoom(boolean enable, int width, int position, int space) {
    	scene2D.enableVerticalZoom(enable, width, position, space);
    }

    public void enableMouseMoveScene(boolean enable) {
    	scene2D.enableMouseMoveScene(enable);
    }

    public void addGMouseListener(GMouseListener gMouseListener) {
    	scene2D.addGMouseListener(gMouseListener);
    }
    
    public void addGMouseMotionListener(GMouseMotionListener gMouseMotionListener) {
    	scene2D.addGMouseMotionListener(gMouseMotionListener);
    }
        
    public void fireObject(GObject gObject) {
    	scene2D.fireObject(gObject);
    }

	public void fireAllObjects() {
		scene2D.fireAllObjects();
	}

	/**************************
	 * Style setters
	**************************/
    public final void setSceneStyle(GStyle style) {scene2D.setStyle(style);}
    
    public final void setGridStyle(GStyle gStyle) {scene2D.setGridStyle(gStyle);}
	public final void setTextStyle(GStyle gStyle)  {scene2D.setTextStyle(gStyle);}
    /**
     * Affects only curves added afterwards; curves already in the scene keep the style object they
     * were given.
     */
    public final void setCurveStyle(GStyle gStyle) {curveStyle=gStyle;}
    /**
     * Updates both the local field used by addSpot and the scene's own spot style.
     */
    public final void setSpotStyle(GStyle gStyle)  {spotStyle=gStyle;scene2D.setSpotStyle(gStyle);}
    public final void setLabelStyle(GStyle gStyle) {scene2D.setLabelStyle(gStyle);}
    public final void setUnitsStyle(GStyle gStyle) {scene2D.setUnitsStyle(gStyle);}
    
    public final void setFormatXUnits(NumberFormat format) {scene2D.setFormatXUnits(format);}
    public final void setFormatYUnits(NumberFormat format) {scene2D.setFormatYUnits(format);}
    
	public final void setRotationXLabel(double angle) {scene2D.setRotationXLabel(angle);}
	public final void setRotationYLabel(double angle) {scene2D.setRotationYLabel(angle);}
	public final void setRotationXLegend(double angle) {scene2D.setRotationXLegend(angle);}
	public final void setRotationYLegend(double angle) {scene2D.setRotationYLegend(angle);}

	public void setHUnitsAlignement(int x, int y) {scene2D.setHUnitsAlignement(x, y);}
	public void setVUnitsAlignement(int x, int y) {scene2D.setVUnitsAlignement(x, y);}

	public void setObjectFinder(GObjectFinder finder) {
		scene2D.setObjectFinder(finder);
	}
	
	public void setLegendUp(String text) {scene2D.setLegendUp(text);}
	public void setLegendDown(String text) {scene2D.setLegendDown(text);}
	public void setLegendLeft(String text) {scene2D.setLegendLeft(text);}
	public void setLegendRight(String text) {scene2D.setLegendRight(text);}
	public void setMargins(int margeTop, int margeLeft,int margeBottom,int margeRight) { 
		scene2D.setMargins(margeTop, margeLeft, margeBottom, margeRight);
	}
	public void setXMargeLabel(int xMargeLabels) {scene2D.setXMargeLabel(xMargeLabels);}
	public void setYMargeLabel(int yMargeLabels) {scene2D.setYMargeLabel(yMargeLabels);}

	/*****
	 * Add Units
	 *****/
    public void addUnits() { scene2D.addUnits(); }
    public void removeUnits() { scene2D.removeUnits(); }

    public void addHorizontalUnits() { scene2D.addHorizontalUnits(); }
    public void addHorizontalUnits(double xDivs[], String xStrings[]) { scene2D.addHorizontalUnits(xDivs,xStrings); }
    public void removeHorizontalUnits() { scene2D.removeHorizontalUnits(); }

    public void addVerticalUnits() { scene2D.addVerticalUnits(); }
    public void addVerticalUnits(double yDivs[], String yStrings[]) { scene2D.addVerticalUnits(yDivs,yStrings); }
    public void removeVerticalUnits() { scene2D.removeVerticalUnits(); }

	public void addGridAndUnits(double xMin,double xMax, 
							   double yMin, double yMax, 
							   double xDivs[],  double yDivs[], 
							   String xStrings[], String yStrings[]) { 
		 scene2D.addGridAndUnits(xMin, xMax,
								 yMin, yMax,
								 xDivs, yDivs, xStrings, yStrings); 
	}

	public void addGridAndUnits(double xMin,double xMax, 
			   					double yMin, double yMax, 
			   					double xDivs[],  double yDivs[]) { 
		scene2D.addGridAndUnits(xMin, xMax,
                               	yMin, yMax,
								xDivs, yDivs);  
	}

	public void addGridAndUnits(double xMin,double xMax, 
		  						double yMin, double yMax) { 
		scene2D.addGridAndUnits(xMin, xMax,
								yMin, yMax); 
	}


    public void removeGridAndUnits() { scene2D.removeGridAndUnits(); }
    public void recomputeGridAndUnits() { scene2D.recomputeGridAndUnits(); }


    /**
     * Makes the same scene call as the matching addGridAndUnits overload, so units are added along
     * with the grid.
     */
    public void addGrid(double xMin,double xMax, 
						double yMin, double yMax, 
						double xDivs[],  double yDivs[], 
						String xStrings[], String yStrings[]) { 
		scene2D.addGridAndUnits(xMin, xMax,
								yMin, yMax,
								xDivs, yDivs, xStrings, yStrings); 
	}

	public void addGrid(double xMin,double xMax, 
		   					double yMin, double yMax, 
		   					double xDivs[],  double yDivs[]) { 
	 	scene2D.addGridAndUnits(xMin, xMax,
                               	yMin, yMax,
                               	xDivs, yDivs);  
	}

	public void addGrid(double xMin,double xMax, 
		  double yMin, double yMax) { 
		scene2D.addGridAndUnits(xMin, xMax,
								yMin, yMax); 
	}

  
  
	public void addXScales(double xpos[], double ypos[], String strings[]) {}
	public void addYScales(double xpos[], double ypos[], String strings[]) {}

	/**********
	 * Graphic Objects
	 **********/
   public void setMinMax(double xMin, double xMax, double yMin, double yMax) {
		// Bounds given in reverse order are swapped, for example setMinMax(5, 2, 3, 3) becomes x 2
		// to 5.
		if (xMax<xMin) {double x=xMin;xMin=xMax;xMax=x;}
	   	if (yMax<yMin) {double y=yMin;yMin=yMax;yMax=y;}
		// A zero-width range is widened by one, so in that same example y becomes 3 to 4, which
		// keeps a nonzero span for scaling.
		if (xMin==xMax) xMax=xMin+1.0;
		if (yMin==yMax) yMax=yMin+1.0;
	 	scene2D.setMinMax(xMin, xMax, yMin, yMax);
	}

	public void addSpot(double xPos, double yPos) {
		// Each spot has a fixed 8 by 8 size, centered text, is selectable and takes the current
		// spotStyle.
		GRectangleScreen gSpot=new GRectangleScreen(true,true,true,false,false);
		gSpot.setDimensions(xPos,yPos,8,8);
		gSpot.setStyle(spotStyle);
		gSpot.setTextAlignement(GRectangleScreen.MIDDLE,GRectangleScreen.MIDDLE);
		gSpot.setSelectable(true);
		scene2D.add(gSpot);
	}

    public void addSpot(GRectangleScreen gSpot) {
    	scene2D.add(gSpot);
    }

    public void removeSpots(GRectangleScreen gSpots[]) {
    	scene2D.remove(gSpots);
    }

    public void removeSpot(GRectangleScreen gSpot) {
    	scene2D.remove(gSpot);
    }

	public void add(GObject gObject) {
		scene2D.add(gObject);
	}

	public void addAlways(GObject gObject) {
		scene2D.addAlways(gObject);
	}

    /**
     * A null gStyle falls back to the current curveStyle; the curve is returned so the caller can
     * remove it later with removeCurve.
     */
    public GCurve addCurve(double xCoords[], double yCoords[], GStyle gStyle) {
        GCurve gCurve=new GCurve(xCoords,yCoords,true,false,true,false,false);
        if (gStyle!=null)
            gCurve.setStyle(gStyle);
        else
            gCurve.setStyle(curveStyle);
        scene2D.add(gCurve);
        return gCurve;
    }

    public GCurve addCurve(double xCoords[], double yCoords[]) {
        GCurve gCurve=new GCurve(xCoords,yCoords,true,false,true,false,false);
        gCurve.setStyle(curveStyle);
        scene2D.add(gCurve);
        return gCurve;
    }

	public void removeCurve(GCurve gCurve) {
		scene2D.remove(gCurve);
	}

	public void setCurveBackground(Color color){
		// Forwards to the scene's setUsefulSceneBackground.
		scene2D.setUsefulSceneBackground(color);
	}
  
	public void computeGrid() {
		scene2D.recomputeGridAndUnits();
	}
	
	/**
	 * These getters return the scene's bounds, which include the swap and widening done by
	 * setMinMax.
	 */
	public double getXMin() {
		return scene2D.getXMin();
	}
	
	public double getXMax() {
		return scene2D.getXMax();
	}
	
	public double getYMin() {
		return scene2D.getYMin();
	}
	
	public double getYMax() {
		return scene2D.getYMax();
	}
  
  
  
  /**
   * Sets the layout and routes resize events to formComponentResized.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent evt) {
        formComponentResized(evt);
      }
    });

    setLayout(new BorderLayout());

  }//GEN-END:initComponents

  private void formComponentResized(ComponentEvent evt) {
  }
    
  /**
	 * Called when the MinMax values change;
	 * recomputes the grid for the new MinMax
	 */
	public void changeXYMinXYmax(double xMin, double xMax, double yMin, double yMax) {
		// The bounds passed in are not used here; the scene's recomputeGridAndUnits is called with
		// no arguments.
		computeGrid();
	}


}
