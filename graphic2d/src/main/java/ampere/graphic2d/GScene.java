/*
 * Shows 2D objects on a Swing canvas by mapping world coordinates to pixels inside margins that
 * hold legends, tick labels and optional zoom bars. The scene keeps two ranges: the full range
 * xMin..yMax and the visible window x1..y2. Every change of the window goes through _setMinMax,
 * then computeScale and _computeScale, which recompute the affine factors, rebuild the grid and
 * labels, rescale the three containers and flag a full repaint. The mouse handlers are registered
 * on the canvas only while some mode needs them. They turn presses, drags and wheel turns into
 * pan, zoom or selection, and pass world coordinates on to the optional listeners. The scale
 * depends on the canvas size, so factors computed before the canvas is laid out are provisional.
 */
package ampere.graphic2d;

import ampere.graphic2d.Curve.NiceNumber;
import ampere.graphic2d.Curve.NiceNumbers;
import ampere.graphic2d.geom.GContainer;
import ampere.graphic2d.geom.GGrid;
import ampere.graphic2d.geom.GRectangleDynamic;
import ampere.graphic2d.geom.GText;
import ampere.util.primitives.Point2d;
import ampere.util.primitives.Tuple2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

public class GScene extends GObject implements
        MouseListener,
        MouseMotionListener,
        MouseWheelListener
{
    /**
     * Drawing modes passed unchanged to the canvas by setDrawingMode; what each one does is
     * decided by GPanel.setDoubleBuffer.
     */
    public static int NO_DRAWING    = -1;
    public static int SIMPLE_BUFFER = 0;
    public static int DOUBLE_BUFFER = 1;
    public static int PRINTING      = 2;
    
    /**
     * Search policies stored in finderType. findObject returns null for any negative value, even
     * when a custom finder is set, and several mode toggles switch between FIND_NO_OBJECT and
     * FIND_LAST_OBJECT.
     */
    public static int FIND_NO_OBJECT = -1;
    public static int FIND_FIRST_OBJECT = 0; // premier objet trouvé en sélection, rollover, etc.
    public static int FIND_LAST_OBJECT = 1; // dernier objet trouvé en sélection, rollover, etc.

        
    /**
     * Shared by the text, spot, label and units styles built in build; reassigning these static
     * fields only affects styles created afterwards.
     */
    public static Font annotationFont = new Font("Dialog", Font.PLAIN, 14);    
    public static Stroke defaultStroke = new BasicStroke();
    public static BasicStroke intersectionStroke = new BasicStroke(4f);
   
    public static int noDraw = 0;
    
    GStyle sceneStyle;
    /**
     * Styles are read when the grid, labels and legends are built. Their setters only store the
     * new style, so it shows on objects created later; setUnitsStyle is the exception, since it
     * rebuilds the labels at once.
     */
    GStyle gridStyle;
    GStyle textStyle;
    GStyle labelStyle;
    GStyle unitsStyle;
    GStyle spotStyle;
    
    /**
     * Angles in radians passed to setTextTransformation. Legend angles are read only when a legend
     * is built, while label angles are read at every rebuild of the labels.
     */
    double rotationXLegend, rotationYLegend;
    double rotationXLabels, rotationYLabels;
    
    /**
     * Used by getStrings to turn division values into label text.
     */
    NumberFormat formatX,formatY;
    /**
     * hGrid and vGrid ask for grid lines, and hUnits and vUnits for label rows. A *GridAuto flag
     * recomputes divisions from the visible range at each rescale, and a *UnitsAuto flag formats
     * the strings from the divisions instead of taking them from the caller.
     */
    boolean hGrid = false, vGrid = false;
    boolean hUnits = false, vUnits = false;
    boolean hGridAuto = false, vGridAuto = false;
    boolean hUnitsAuto = false, vUnitsAuto = false;
    /**
     * Division positions in world units. They start empty, so a grid built before any divisions
     * are given has no lines.
     */
    double [] xDivs = new double[0];
    double [] yDivs = new double[0];
    /**
     * When labels are built, each array must hold at least one string per division, because
     * createHorizontalUnits and createVerticalUnits index strings and divisions with the same
     * counter.
     */
    String [] xStrings, yStrings;
    
    /**
     * Anchor of each tick label relative to its division point, using the inherited GObject side
     * constants; a change takes effect at the next label rebuild.
     */
    int hUnitXAlignement = LEFT;
    int hUnitYAlignement = UP;
    int vUnitXAlignement = RIGHT;
    int vUnitYAlignement = CENTER;
    
    private JPanel jPanel;
    private GPanel canvas;
    /**
     * Set by every fire* call and cleared by repaint, so repeated repaint calls without new
     * changes do not reach the canvas.
     */
    private boolean toDraw = false;

    private Color background;
    /**
     * When non-null, it fills the plot area during a full repaint; the incremental path leaves the
     * background alone.
     */
    private Color usefulBackground;
	private GMouseListener gMouseListener = null;
    private GMouseMotionListener gMouseMotionListener = null;
    private GMouseWheelListener gMouseWheelListener = null;
    private GSelectionListener selectionListener = null;
    private GMinMaxListener minMaxListener = null;
    private GObjectFinder finder = null;
    /**
     * Overwritten in build by FIND_NO_OBJECT, so a new scene finds nothing until a mode toggle or
     * setFinder changes it.
     */
    private int finderType = FIND_LAST_OBJECT;
    
     /**
      * sceneContainer holds the caller's objects, because the add and remove overrides route
      * there, and also the grid. sceneContainer2 holds addAlways objects, painted after it.
      * outOfClipContainer holds the frame, legends, labels and zoom bars, painted without the plot
      * clip.
      */
     GContainer sceneContainer;
     GContainer sceneContainer2;
     GContainer outOfClipContainer;
    
    /**
     * The marge* fields are caller-set pixel gaps from the canvas edges. The legend and label
     * sizes are measured from their text, and updateMargins adds all of them into margins.
     */
    int margeTop = 0, margeLeft = 0, margeBottom = 0, margeRight = 0;
    int xSizeLabels = 0, ySizeLabels = 0;
    int xSizeLegendLeft = 0, xSizeLegendRight = 0;
    int ySizeLegendUp = 0, ySizeLegendDown = 0;
    int xMargeLabels = 0, yMargeLabels = 0;
    /**
     * Zoom bar geometry in pixels. It is reset to zero when a bar is removed, so updateMargins
     * then reserves no room for it.
     */
    int hZoomPosition = 0, hZoomHeight = 0, vZoomPosition = 0, vZoomWidth = 0, hZoomSpace = 0, vZoomSpace = 0;

    
    /**
     * Each of these is replaced by a new container on every grid or label rebuild, after the
     * previous one is removed.
     */
    GContainer gridContainer = null;
    GContainer hStringsContainer = null;
    GContainer vStringsContainer = null;
    
     /**
      * Legend boxes, null when no text is set; their measured sizes feed the margins.
      */
     GRectangleDynamic xLegendUp = null;
     GRectangleDynamic xLegendDown = null;
     GRectangleDynamic yLegendLeft = null;
     GRectangleDynamic yLegendRight = null;
    
    
    // GZoom
    
    // Si hZoom = true, on construit un graphique spécifique sur 
    // la partie basse de la scène qui une fois cliquée va servir
    // d'objet "pick" pour réaliser le zoom horizontal
    
     private GHorizontalZoom hGZoom;
     private GVerticalZoom vGZoom;

    // Le rubberband en XOR ou non. Par défaut non.
    
    private boolean xOrModeEnabled = false;
     /**
      * addRubberband creates at most one of these, choosing rubberbandXOR or rubberband by
      * xOrModeEnabled at that moment.
      */
     private GZoomXORMode rubberbandXOR;
     private GZoom rubberband;
     
        
    // Les modes de fonctionnement de la scène
    boolean mouse = false;
    /**
     * User-facing modes. removeGMouse and removeGMouseMotion check them, so the canvas listeners
     * stay registered while any mode still needs them.
     */
    boolean mouseMotion = false; 
     
    boolean hZoom = false;    
    boolean vZoom = false;
    
    boolean hWheelZoom = false;
    boolean vWheelZoom = false;
    
    boolean moveScene = false;
    
    boolean rubberbandZoom = false;
    boolean rubberbandSelection = false;     
    
    /**
     * Per-gesture state, set in mousePressed and reset in mouseReleased, with -1 meaning idle. A
     * zoom mode holds the inZoom code of the part grabbed. rubberbandMode is 0 for zoom, 1 for
     * toggling selection and 2 for reporting to selectionListener.
     */
    private int hZoomMode = - 1;
    private int vZoomMode = - 1;    
    private int rubberbandMode = - 1;
    private boolean moveSceneMode = false;
    
    /**
     * vChildrenToDraw lists the objects to redraw at the next paint, and an empty list means all
     * objects are repainted. The selected and rollover lists are drawn on top at every paint and
     * keep their contents between paints.
     */
    private ArrayList <GObject> vChildrenToDraw;    
    private ArrayList <GObject> vRolloverChildrenToDraw;
    private ArrayList <GObject> vSelectedChildrenToDraw;
    
    // Les derniers GObject sélectionnés pour MouseMotion
    private GObject currentGObject = null;
    /**
     * Last object found under a press or a selectable click; mouseDragged hands it to the motion
     * listener as the object where the drag began.
     */
    private GObject selectedGObject = null;
    
    // Les facteurs de mise à l'échelle (scale)
    private double xAlpha, xOfset, xOfset2;
    /**
     * Screen = alpha * world + ofset, and world = screen / alpha + ofset2. yAlpha is negative
     * because screen y grows downward while world y grows upward.
     */
    private double yAlpha, yOfset, yOfset2;

    // Les coordonnées min et max du monde que l'on doit afficher
    public double xMin = -1.0, xMax = 1.0, yMin = -1.0, yMax = 1.0;
    /**
     * Full range; xMiddle, yMiddle, xWidth and yHeight are set only by setMinMax, and xWidth and
     * yHeight cap how far the wheel can zoom out.
     */
    public double xMiddle = 0.0, yMiddle = 0.0, xWidth = 2.0, yHeight = 2.0;
    
    // Les coordonnées courantes de l'échelle
    private double x1 = -1.0, x2 = 1.0, y1 = -1.0, y2 = 1.0;
    /**
     * Center and size of the visible window, kept in step with x1..y2 by _setMinMax; the pan
     * clamps use dX and dY to keep the window size constant.
     */
    private double x0 = 0,y0 = 0 ;
    private double dX = 2.0,dY = 2.0;

    // Les coordonnées tracables de la scène
     private double iXMin = 0.0, iXMax = 1.0;
     /**
      * Plot area in pixels. iYMax is the top pixel row, with the smaller value, and iYMin is the
      * bottom row; both are named after the world y they show.
      */
     private double iYMin = 0.0, iYMax = 1.0;
  
    /**
     * Canvas size read at the last _computeScale; the pixel getters and the paint clip rely on it.
     */
    private double dWidth, dHeight;
     
    // Les variables pour Dragging  
    private  int xDrag0 = 0, yDrag0 = 0;    
    /**
     * xDrag0 and yDrag0 hold the press point for the whole gesture. xDrag and yDrag hold the last
     * point a drag step was handled at, so dx and dy in mouseDragged are per step.
     */
    private  int xDrag  = 0, yDrag  = 0;
 
    
    // Les variables pour le Zoom Horizontal et Vertical
    private int minZoomSize = 10; // ce paramètre sert ( actuellement ) à la fois pour le zoom horizontal et vertical
    /**
     * For example, a range of 0..100 drawn over 400 pixels with minZoomSize 10 gives 100 * 10 /
     * 400 = 2.5 world units.
     */
    private double dMinZoom; // taille minimale du zoom en coordonnées du monde
    
    /**
     * Screen positions of the visible window's edges inside the full range, exposed through the
     * getZoomScreen* getters.
     */
    private double iX1Zoom, iX2Zoom;
    private double iY1Zoom, iY2Zoom;
    
	/**
	 * Shared font render context with an identity (null) transform, antialiasing and fractional
	 * metrics on.
	 */
	public static FontRenderContext frc =
            new FontRenderContext(null, true, true);
     
    // Les marges calculées à partir des légendes, des zooms et des labels
    
    private InsetsDouble margins = new InsetsDouble(50, 50,
                50, 50);

    // L'offset utilisé pour choper un objet dans un sens ou dans l'autre par rapport à la position du clic
    public int xPickOfset = 5;
    public int yPickOfset = 5;
   
     /**
      * Stays false until the first computeScale; paint calls computeScale itself if no scale was
      * computed before it.
      */
     public boolean scaled = false;
     

    /**
     * Both the full range and the visible window keep their -1..1 defaults.
     */
    public GScene() {
        build();
    }

    /**
     * The children are added before setMinMax, because setMinMax ends in a rescale of
     * sceneContainer, which then scales them as well.
     */
    public GScene(GObject[] children, double xMin, double xMax, double yMin, double yMax) {
        build();
        add(children);
        setMinMax(xMin, xMax, yMin, yMax);
    }

    void build() {
        
        // Les enfants que l'on doit tracer sur la Scene
        vChildrenToDraw = new ArrayList <GObject> ();
        vRolloverChildrenToDraw = new ArrayList <GObject> ();
        vSelectedChildrenToDraw = new ArrayList <GObject> ();
        
        // The inherited gScene reference points at the scene itself; mouseMoved reads and sets the
        // cursor through it.
        gScene = this;        
        jPanel = new JPanel();
        jPanel.setBackground(Color.red);

        // The canvas must exist before any scaling, because _computeScale and the automatic
        // divisions read its width and height.
        canvas = new GPanel(this);
        
        // Par défaut, aucun objet n'est trouvé sous la souris par la GScene.
        setFinder(FIND_NO_OBJECT);


        GStyle defaultStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE);
        
        gridStyle = new GStyle(Color.BLACK, Color.BLACK, Color.BLACK, stroke);
        textStyle = new GStyle(annotationFont,Color.black);
        spotStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, annotationFont, Color.BLACK);
        labelStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, annotationFont, Color.BLACK);
        unitsStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK, Color.RED, Color.BLACK, Color.BLUE, annotationFont, Color.BLACK);
        
        // The default style becomes the scene's own style.
        setStyle(defaultStyle);
        
        rotationXLegend = 0;
        // A quarter turn, so the left and right legends read along the vertical axis.
        rotationYLegend = - Math.PI / 2;
        rotationXLabels = 0;
        rotationYLabels = - Math.PI / 8;
        
        // NumberFormat.getInstance may return a format that is not a DecimalFormat, so the pattern
        // is applied only when it is one. With these patterns, 1500 prints as 1.5E3 on the x axis
        // and 3.14159 as 3.14 on the y axis.
        formatX = NumberFormat.getInstance();
        if (formatX instanceof DecimalFormat) {
            ((DecimalFormat) formatX).applyPattern("0.###E0");
        }

        formatY = NumberFormat.getInstance();
        if (formatY instanceof DecimalFormat) {
            ((DecimalFormat) formatY).applyPattern("0.##");
        }        
        
        sceneContainer = new GContainer();        
        // super.add attaches the container to the scene itself; the overridden add in this class
        // would put it inside sceneContainer instead.
        super.add(sceneContainer);
        
        sceneContainer2 = new GContainer();        
        super.add(sceneContainer2);
        
        // En fait, il s'agit d'un container qui contient un cadre et des objets extérieurs (XY Axis, Label)
        outOfClipContainer = new GContainer();  
        super.add(outOfClipContainer);
    }
    
    public Component getCanvas() {
        return canvas;
    }
    public void setLineBorder(GStyle gStyle) {
        // Each call adds another frame to the out-of-clip layer, and a null style leaves the
        // frame's default style.
        GRectangleDynamic gCadre = new GRectangleDynamic(true,false,true,false,false);
        gCadre.setFlags(GRectangleDynamic.ALL_USABLE);
        if (gStyle != null)
            gCadre.setStyle(gStyle);
        
        addOutOfClip(gCadre);                        
    }
    /**
     * These size hints are forwarded to the canvas, which is the component callers place in their
     * layout.
     */
    public void setMaximumSize(Dimension dim) {
        canvas.setMaximumSize(dim);
    }
    public void setPreferredSize(Dimension dim) {
        canvas.setPreferredSize(dim);
    }
    public void setMinimumSize(Dimension dim) {
        canvas.setMinimumSize(dim);
    }
    public void setDefaultStyle(GStyle gStyle) {
        setStyle(gStyle);
    }
    public void setGridStyle(GStyle gStyle) {
        gridStyle = gStyle;
    }
    public void setTextStyle(GStyle gStyle) {
        textStyle = gStyle;
    }
    public void setSpotStyle(GStyle gStyle) {
        spotStyle = gStyle;
    }
    public void setLabelStyle(GStyle gStyle) {
        labelStyle = gStyle;
    }
    public void setUnitsStyle(GStyle gStyle) {
        unitsStyle = gStyle;
        recomputeGridAndUnits();
    }
    public void setFormatXUnits(NumberFormat format) {
        formatX = format;
        recomputeGridAndUnits();
    }
    public void setFormatYUnits(NumberFormat format) {
        formatY = format;
        recomputeGridAndUnits();
    }
    /**
     * updateMargins runs first with the old label sizes. recomputeGridAndUnits then rebuilds the
     * labels with the new angle and updates the margins again from their new extent.
     */
    public void setRotationXLabel(double rotationXLabels) {
        this.rotationXLabels = rotationXLabels;
        updateMargins();
        recomputeGridAndUnits();
    }
    public void setRotationYLabel(double rotationYLabels) {
        this.rotationYLabels = rotationYLabels;
        updateMargins();
        recomputeGridAndUnits();
    }
    /**
     * The angle is read only when a legend is built, so an existing legend keeps its rotation
     * until its setter is called again.
     */
    public void setRotationXLegend(double rotationXLegend) {
        this.rotationXLegend = rotationXLegend;
        updateMargins();
    }
    public void setRotationYLegend(double rotationYLegend) {
        this.rotationYLegend = rotationYLegend;
        updateMargins();
    }
    /**
     * No rebuild happens here; the new anchors apply at the next label rebuild, for example at the
     * next rescale.
     */
    public void setHUnitsAlignement(int x, int y) {
        hUnitXAlignement = x;
        hUnitYAlignement = y;
    }
    public void setVUnitsAlignement(int x, int y) {
        vUnitXAlignement = x;
        vUnitYAlignement = y;
    }
    public void setLegendUp(String text) {
       if (xLegendUp != null)
          removeOutOfClip(xLegendUp);
       // A null text removes the legend and frees its height from margins.top.
       if (text != null) {
          xLegendUp = new GRectangleDynamic(false,false,true,false,false);
          xLegendUp.setFlags(GRectangleDynamic.UP__USABLE_FLAGS);
          xLegendUp.setText(text);
          xLegendUp.setStyle(labelStyle);
          xLegendUp.setTextAnchor(GObject.CENTER, GObject.UP);
          xLegendUp.setTextAlignement(GObject.CENTER, GObject.UP);
          xLegendUp.setTextTransformation(rotationXLegend);
          // The legend's text height is the room reserved above the plot area.
          ySizeLegendUp = xLegendUp.getTextHeight();
 
          // The same coordinates that updateMargins applies, so the box sits just above the plot
          // area, past margeTop.
          xLegendUp.setCoords(-margeTop,0,-ySizeLegendUp-margeTop,0);
          addOutOfClip(xLegendUp);
       } else {
          xLegendUp = null;
          ySizeLegendUp = 0;
       }
       
        updateMargins(); 
    }
    public void setLegendDown(String text) {
       if (xLegendDown != null)
          removeOutOfClip(xLegendDown);
       if (text != null) {
          xLegendDown = new GRectangleDynamic(false,false,true,false,false);
          xLegendDown.setFlags(GRectangleDynamic.DOWN__USABLE_FLAGS);
          xLegendDown.setText(text);
          xLegendDown.setStyle(labelStyle);
          xLegendDown.setTextAnchor(GObject.CENTER, GObject.DOWN);
          xLegendDown.setTextAlignement(GObject.CENTER, GObject.DOWN);
          xLegendDown.setTextTransformation(rotationXLegend);
          // The legend's text height adds to margins.bottom, below the plot area.
          ySizeLegendDown = xLegendDown.getTextHeight();
 
          xLegendDown.setCoords(ySizeLegendDown + margeBottom, 0, margeBottom, 0);
          addOutOfClip(xLegendDown);
       } else {
          xLegendDown = null;
          ySizeLegendDown = 0;
       }
       
        updateMargins(); 
    }
    public void setLegendLeft(String text) {
       if (yLegendLeft != null)
          removeOutOfClip(yLegendLeft);
       if (text != null) {
          yLegendLeft = new GRectangleDynamic(false,false,true,false,false);
          yLegendLeft.setFlags(GRectangleDynamic.LEFT__USABLE_FLAGS);
          yLegendLeft.setText(text);
          yLegendLeft.setStyle(labelStyle);
          yLegendLeft.setTextAlignement(GObject.LEFT, GObject.CENTER);
          yLegendLeft.setTextTransformation(rotationYLegend);
          yLegendLeft.setTextAnchor(GObject.CENTER, GObject.UP);
          // For the left and right legends the text width is reserved instead, since the text runs
          // alongside the vertical axis.
          xSizeLegendLeft = yLegendLeft.getTextWidth();
          yLegendLeft.setCoords(0, margeLeft, 0, xSizeLegendLeft + margeLeft);
          addOutOfClip(yLegendLeft);
       } else {
          yLegendLeft = null;
          xSizeLegendLeft = 0;
       }
      
       updateMargins(); 
   }
    public void setLegendRight(String text) {
       if (yLegendRight != null)
          removeOutOfClip(yLegendRight);
       if (text != null) {
          yLegendRight = new GRectangleDynamic(false,false,true,false,false);
          yLegendRight.setFlags(GRectangleDynamic.RIGHT__USABLE_FLAGS);
          yLegendRight.setText(text);
          yLegendRight.setStyle(labelStyle);
          yLegendRight.setTextAlignement(GObject.RIGHT, GObject.CENTER);
          yLegendRight.setTextTransformation(rotationYLegend);
          yLegendRight.setTextAnchor(GObject.RIGHT, GObject.CENTER);
          xSizeLegendRight = yLegendRight.getTextWidth();
          yLegendRight.setCoords(0, - xSizeLegendRight - margeRight, 0, - margeRight);
          addOutOfClip(yLegendRight);
       } else {
          yLegendRight = null;
          xSizeLegendRight = 0;
       }
      
       updateMargins(); 
   }
    /**
     * This updates the margins and legend positions but not the scale; the new plot area takes
     * effect at the next computeScale.
     */
    public void setMargins(int margeTop, int margeLeft, int margeBottom, int margeRight) {
        this.margeTop  = margeTop;
        this.margeLeft = margeLeft;
        this.margeBottom = margeBottom;
        this.margeRight  = margeRight;
        updateMargins();
    }
    public InsetsDouble getMargins() {
        return margins;
    }
    /**
     * This and setYMargeLabel only store the value; updateMargins and the label builders read it
     * later.
     */
    public void setXMargeLabel(int xMargeLabels) {
        this.xMargeLabels = xMargeLabels;
    }
    public void setYMargeLabel(int yMargeLabels) {
        this.yMargeLabels = yMargeLabels;
    }
    public void updateMargins()
    {
        // For example, margeLeft 10, a left legend 20 wide, no vertical zoom bar, labels 35 wide
        // and xMargeLabels 5 give margins.left = 10 + 20 + 0 + 35 + 5 = 70.
        margins.top    = margeTop  + ySizeLegendUp;
        margins.left   = margeLeft + xSizeLegendLeft   + vZoomPosition + vZoomWidth + vZoomSpace + xSizeLabels + xMargeLabels;
        margins.bottom = margeBottom + ySizeLegendDown + hZoomPosition + hZoomHeight + hZoomSpace + ySizeLabels + yMargeLabels;
        margins.right  = margeRight + xSizeLegendRight;
        
        // The legends and zoom bars are repositioned from the same terms, so they stay outside the
        // plot area when a margin or size changes.
        if (xLegendUp != null)
           xLegendUp.setCoords(-margeTop,0,-margeTop-ySizeLegendUp,0);
        if (xLegendDown != null)
           xLegendDown.setCoords(margeBottom + ySizeLegendDown, 0, margeBottom, 0);
        if (yLegendLeft != null)
           yLegendLeft.setCoords(0,margeLeft,0,margeLeft + xSizeLegendLeft);
        if (yLegendRight != null)
           yLegendRight.setCoords(0,- xSizeLegendRight - margeRight, 0, - margeRight);
        
        if (hGZoom != null)
           hGZoom.setPosition(margeBottom + ySizeLegendDown + hZoomPosition);
        if (vGZoom != null)
           vGZoom.setPosition(margeLeft + xSizeLegendLeft + vZoomPosition);
           
    }   
    /**
     * This turns on automatic labels for both axes but leaves hGrid and vGrid as they are, so grid
     * lines appear only if they were already on.
     */
    public void addUnits() {
        hUnits = true;
        hGridAuto = true;
        hUnitsAuto = true;
        vUnits = true;
        vGridAuto = true;
        vUnitsAuto = true;
        
        createGridAndUnits();
        updateMargins();
    }
    public void removeUnits() {
        hUnits = false;
        hGridAuto = false;
        hUnitsAuto = false;
        vUnits = false;
        vGridAuto = false;
        vUnitsAuto = false;
        
        createGridAndUnits();
        updateMargins();
    }
    public void addHorizontalUnits() {
        hUnits = true;
        hGridAuto = true;
        hUnitsAuto = true;
        
        createGridAndUnits();
        updateMargins();
    }
    /**
     * The caller supplies the divisions and their strings. Both stay fixed across rescales, and
     * xStrings must have at least as many entries as xDivs.
     */
    public void addHorizontalUnits(double [] xDivs,String [] xStrings) {
        hUnits = true;
        hGridAuto = false;
        hUnitsAuto = false;
        
        this.xDivs = xDivs;
        this.xStrings = xStrings;
        
        createGridAndUnits();
        updateMargins();
    }
    public void removeHorizontalUnits() {
        hUnits = false;
        hGridAuto = false;
        hUnitsAuto = false;
        createGridAndUnits();
        updateMargins();
    }
    public void addVerticalUnits() {
        vUnits = true;
        vGridAuto = true;
        vUnitsAuto = true;
        
        createGridAndUnits();
        updateMargins();
    }
    public void addVerticalUnits(double [] yDivs,String [] yStrings) {
        vUnits = true;
        vGridAuto = false;
        vUnitsAuto = false;
        
        this.yDivs = yDivs;
        this.yStrings = yStrings;
        
        createGridAndUnits();
        updateMargins();
    }
    public void removeVerticalUnits() {
        vUnits = false;
        vGridAuto = false;
        vUnitsAuto = false;
        createGridAndUnits();
        updateMargins();
    }
    /**
     * The full range is normalised through _setGridMinMax while the visible window is left alone.
     * Every division and label comes from the caller.
     */
    public void addGridAndUnits(double xMin,double xMax,double yMin,double yMax,
                                double [] xDivs, double [] yDivs,
                                String [] xStrings, String [] yStrings) {
        hGrid = true;
        hUnits = true;
        hGridAuto = false;
        hUnitsAuto = false;
        vGrid = true;
        vUnits = true;
        vGridAuto = false;
        vUnitsAuto = false;

        _setGridMinMax(xMin, xMax, yMin, yMax);

        this.xDivs = xDivs;
        this.yDivs = yDivs;
        this.xStrings = xStrings;
        this.yStrings = yStrings;
        
        createGridAndUnits();
        updateMargins();
    }
    /**
     * The divisions are given, and the label strings are formatted from them with formatX and
     * formatY.
     */
    public void addGridAndUnits(double xMin,double xMax,double yMin,double yMax,double [] xDivs, double [] yDivs){
        hGrid = true;
        hUnits = true;
        hGridAuto = false;
        hUnitsAuto = true;
        vGrid = true;
        vUnits = true;
        vGridAuto = false;
        vUnitsAuto = true;

        _setGridMinMax(xMin, xMax, yMin, yMax);

        this.xDivs = xDivs;
        this.yDivs = yDivs;
        
        createGridAndUnits();
        updateMargins();
        
    }
    /**
     * Both axes get divisions and strings recomputed from the visible window at each rescale.
     */
    public void addGridAndUnits(double xMin,double xMax,double yMin,double yMax) {
        hGrid = true;
        hUnits = true;
        hGridAuto = true;
        hUnitsAuto = true;
        vGrid = true;
        vUnits = true;
        vGridAuto = true;
        vUnitsAuto = true;

        _setGridMinMax(xMin, xMax, yMin, yMax);

        createGridAndUnits();
        updateMargins(); 
    } 
    /**
     * After the flags are cleared, createGridAndUnits builds nothing and later rescales no longer
     * rebuild a grid or labels.
     */
    public void removeGridAndUnits() {
        hGrid = false;
        hUnits = false;
        hGridAuto = false;
        hUnitsAuto = false;
        vGrid = false;
        vUnits = false;
        vGridAuto = false;
        vUnitsAuto = false;

        createGridAndUnits();
        updateMargins();
    }
    public void recomputeGridAndUnits() {
        createGridAndUnits();
        updateMargins();        
    }
    public void createGridAndUnits() {
        if (hGridAuto) {
            // The target is one division per 50 pixels, so a 400-pixel canvas asks for 8. A canvas
            // under 50 pixels wide, such as one not yet laid out, falls back to 10.
            int nbDivX = (int) (canvas.width / 50.0);
            if (nbDivX == 0)
                nbDivX = 10;

            // The visible window x1..x2 is used, so ticks and labels follow pans and zooms.
            xDivs = magicScale(x1, x2, nbDivX);
            xStrings  = getStrings(xDivs,formatX);
        }
        else if (hUnitsAuto)
            xStrings  = getStrings(xDivs,formatX);
            
        if (vGridAuto) {
            int nbDivY = (int) (canvas.height / 50.0);
            if (nbDivY == 0)
                nbDivY = 10;

            yDivs = magicScale(y1, y2, nbDivY);
            yStrings  = getStrings(yDivs,formatY);
        }
        else if (vUnitsAuto)
           yStrings  = getStrings(yDivs,formatY);
        
        if (hGrid || vGrid)
            createGrid();
        if (hUnits)
            createHorizontalUnits();
        if (vUnits)
            createVerticalUnits();
    }
    public void createGrid() {
        if (gridContainer != null)
            remove(gridContainer);
        gridContainer = new GContainer();    
        // Dessine le quadriallage sur la Scene
        GGrid gGrid = new GGrid(xMin,xMax,yMin,yMax, xDivs,yDivs);
        gGrid.setStyle(gridStyle);
        
        gridContainer.add(gGrid);
        // The overridden add puts the grid into sceneContainer, so it is drawn clipped, counts in
        // getAllBounds and can be found by findObject.
        add(gridContainer);
        
        // The grid is scaled after it is added, since it would otherwise keep no screen
        // coordinates until the next rescale.
        gGrid.scale(this);
    }
    public void createHorizontalUnits() {
        if (hStringsContainer != null)
            removeOutOfClip(hStringsContainer);
        hStringsContainer = new GContainer();
        hStringsContainer.setNormalLineColor(Color.BLACK);
        // This is reset before the loop, so after it ends ySizeLabels holds the tallest label,
        // which updateMargins adds to margins.bottom.
        ySizeLabels = 0;

        double [] xPos = new double[xDivs.length];
        double [] yPos = new double[xDivs.length];


        for (int i = 0;i < xDivs.length;i++)
        {
            xPos[i] = xDivs[i];
            // Each label sits at y1, the bottom edge of the visible window, at its division's x
            // position.
            yPos[i] = y1;
            GText gText = new GText(xStrings[i], xPos[i], yPos[i], false, false, true, false, false);
            gText.setStyle(unitsStyle);
            gText.setTextAnchor(hUnitXAlignement, hUnitYAlignement);
            gText.setTextTransformation(rotationXLabels);
            gText.setOfset(0, yMargeLabels);
            hStringsContainer.add(gText);
            int height = gText.getTextHeight();
            if (height > ySizeLabels)
                ySizeLabels = height;
        }
        
        addOutOfClip(hStringsContainer);
        updateMargins();
    }
    public void createVerticalUnits() {
        if (vStringsContainer != null)
            removeOutOfClip(vStringsContainer);

        vStringsContainer = new GContainer();
        // Reset so that xSizeLabels ends as the widest label, which updateMargins adds to
        // margins.left.
        xSizeLabels = 0;
        
        double [] xPos = new double[yDivs.length];
        double [] yPos = new double[yDivs.length];
        
        for (int i = 0;i < yDivs.length;i++)
        {
            // Each label sits at x1, the left edge of the visible window, shifted left by
            // xMargeLabels pixels.
            xPos[i] = x1;
            yPos[i] = yDivs[i];
            GText gText = new GText(yStrings[i], xPos[i], yPos[i], false, false, true, false, false);
            gText.setStyle(unitsStyle);
            gText.setTextAnchor(vUnitXAlignement, vUnitYAlignement);
            gText.setTextTransformation(rotationYLabels);
            gText.setOfset(- xMargeLabels, 0);
            vStringsContainer.add(gText);
            int width = gText.getTextWidth();
            if (width > xSizeLabels)
                xSizeLabels = width;
        }
        
        addOutOfClip(vStringsContainer);
        updateMargins();
    }
    void _setGridMinMax(double xMin, double xMax,double yMin, double yMax) {
        // The bounds are put in order and a zero-width range is widened by one unit. For example,
        // (5, 5, 3, 1) becomes x 5..6 and y 1..3, so later divisions by the range never see zero.
        if (xMax < xMin) {
            double x = xMin;
            xMin = xMax;    
            xMax = x;
        }
        if (yMax < yMin) {
            double y = yMin;
            yMin = yMax;
            yMax = y;            
        }
        if (xMin == xMax)
            xMax = xMin + 1.0;
        if (yMin == yMax)
            yMax = yMin + 1.0;       
            
        this.xMin = xMin;            
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax; 
    }
    public double [] magicScale(double xMin, double xMax, int nbDefault)
    {
        double values[];
        
        // The array is sized by getNValues0 and filled, in iteration order, with each value whose
        // rank is below 1. The count must match the number of such values, because index grows
        // once per kept value.
        NiceNumbers niceNumbers = new NiceNumbers(xMin, xMax, nbDefault, true);
        int nbValues = niceNumbers.getNValues0();
        values = new double[nbValues];
       
        int index = 0;
        NiceNumber niceNumber;
        Iterator i = niceNumbers.iterator();
        while(i.hasNext()) {
            niceNumber = niceNumbers.next();
            if (niceNumber.getRank() < 1)
               values[index++] = niceNumber.getValue();
        }
        return values;
    }
    /**
     * Each value is formatted in turn, so the result matches the input array in length and order;
     * an empty array gives an empty array.
     */
    public String [] getStrings(double [] values,NumberFormat format) {
        String [] strings = new String[values.length];
        for(int i = 0; i < values.length; i++)
             strings[i] = format.format(values[i]);
        return strings;
    }
    public void setFinder(int type) {
        finderType = type;
    }
    public void setObjectFinder(GObjectFinder finder) {
        this.finder = finder;
    }
    public GObject findObject(Point point) {
        // A negative type returns null before a custom finder is consulted, so disabling the
        // finder also silences any GObjectFinder.
        if (finderType < 0)
            return null;
            
        if (finder != null) {
            // A custom finder gets both the pixel point and its world coordinates, and takes
            // priority over the built-in search.
            return finder.findObject(point,getWorldCoordinates(point));
        }
        else if (finderType == FIND_FIRST_OBJECT) {
            return firstThatContains(point);
        }
        else if (finderType == FIND_LAST_OBJECT) {
            return lastThatContains(point);
        }
        else
            return null;
    }
    @Override
    public GObject lastThatContains(Point point){
        // Only the two clipped containers are searched, sceneContainer first, so legends, labels
        // and zoom bars in the out-of-clip layer are never returned.
        GObject found = sceneContainer.lastThatContains(point);
        if (found != null)
          return found;
        found = sceneContainer2.lastThatContains(point);
        if (found != null)
          return found;
        return null;
    }    
    @Override
    public GObject firstThatContains(Point point){
        GObject found = sceneContainer.firstThatContains(point);
        if (found != null)
          return found;
        found = sceneContainer2.firstThatContains(point);
        if (found != null)
          return found;
        return null;
    }

    /**
     * Each listener setter has a single slot, so a new listener replaces the previous one.
     */
    public void addGMouseListener(GMouseListener l) {
        gMouseListener = l;
        addGMouse();
    }
    public void removeGMouseListener() {
        gMouseListener = null;
        removeGMouse();
    }    
    /**
     * Disabling also sets the finder to FIND_NO_OBJECT, which stops object lookup for every other
     * mode that relies on it.
     */
    public void enableMouse(boolean enabled) {
        if (enabled) {
            mouse = true;
            addGMouse();
            setFinder(FIND_LAST_OBJECT);
        }
        else {
            mouse = false;
            removeGMouse();
            setFinder(FIND_NO_OBJECT);
        }
    }
    /**
     * Selection by rectangle needs press, drag and release events plus a rubberband to draw, so
     * all three are set up.
     */
    public void addGSelectionListener(GSelectionListener l) {
        selectionListener = l;
        addGMouse();
        addGMouseMotion();
        addRubberband();
    }
    public void removeGSelectionListener() {
        selectionListener = null;
        removeGMouse();
        removeGMouseMotion();
        removeRubberband();
    }

    public void addGMouseMotionListener(GMouseMotionListener l) {
        gMouseMotionListener = l;
        addGMouseMotion();
    }
    public void removeGMouseMotionListener() {
        gMouseMotionListener = null;
        removeGMouseMotion();
    }    
    public void enableMouseMotion(boolean enabled) {
        if (enabled) {
            mouseMotion = true;
            addGMouseMotion();
            setFinder(FIND_LAST_OBJECT);
        }
        else {
            mouseMotion = false;
            removeGMouseMotion();
            setFinder(FIND_NO_OBJECT);
        }
    }
    
    /**
     * Rubberband zoom, rubberband selection and scene panning exclude each other. Disabling
     * removes the canvas listeners only if no other flag or listener still needs them.
     */
    public void enableRubberbandZoom(boolean enabled) {
        if (enabled) {
            rubberbandZoom = true;
            rubberbandSelection = false;
            moveScene = false;
            addGMouse();
            addGMouseMotion();        
            addRubberband();
        }
        else {
            rubberbandZoom = false;  
            removeGMouse();
            removeGMouseMotion();
            removeRubberband();
        }
    }
    
    public void enableRubberbandSelection(boolean enabled) {
        if (enabled) {
            rubberbandSelection = true;
            rubberbandZoom = false;
            moveScene = false;
            addGMouse();
            addGMouseMotion();                   
            addRubberband();
            setFinder(FIND_LAST_OBJECT);
        }
        else {
            rubberbandSelection = false; 
            removeGMouse();
            removeGMouseMotion();
            removeRubberband();
            setFinder(FIND_NO_OBJECT);
        }
    }    
    /**
     * Panning has no rubberband of its own, so disabling also drops any leftover rubberband that
     * no other mode uses.
     */
    public void enableMouseMoveScene(boolean enabled) {
        if (enabled) {
            rubberbandSelection = false;
            rubberbandZoom = false;
            moveScene = true;          
            addGMouse();            
            addGMouseMotion(); 
        }
        else {
            moveScene = false;
            removeGMouse();
            removeGMouseMotion();
            removeRubberband();
            setFinder(FIND_NO_OBJECT);
        } 
    }
    /**
     * height is the bar's pixel height, position its offset below the bottom legend, and space an
     * extra gap reserved in margins.bottom. The final updateMargins makes room for the bar or
     * frees it.
     */
    public void enableHorizontalZoom(boolean enabled,int height, int position, int space) {
        if (enabled) {
            hZoom = true;
            addGMouse();
            addGMouseMotion();
            addHorizontalZoom(height,position,space);
        }
        else {
            hZoom = false;
            removeGMouse();
            removeGMouseMotion();
            removeHorizontalZoom();
        }
        updateMargins();
    }    
    public void enableVerticalZoom(boolean enabled,int width, int position,int space) {
        if (enabled) {
            vZoom = true;
            addGMouse();
            addGMouseMotion();
            addVerticalZoom(width,position,space);            
        }
        else {
            vZoom = false;            
            removeGMouse();
            removeGMouseMotion();
            removeVerticalZoom();
        }
        updateMargins();
    }
    /**
     * Wheel zoom on both axes; each wheel notch scales the visible width and height by a factor of
     * 1.1 around the cursor.
     */
    public void enableMouseWheel(boolean enabled) {
        if (enabled) {
            hWheelZoom = true;
            vWheelZoom = true;
            addGMouseWheel();
        }
        else {
            hWheelZoom = false;
            vWheelZoom = false;
            removeGMouseWheel();
        }
    }
    public void enableWheelHorizontalZoom(boolean enabled) {
        if (enabled) {
            hWheelZoom = true;
            addGMouseWheel();
        }
        else {
            hWheelZoom = false;
            removeGMouseWheel();
        }
    }
    public void enableWheelVerticalZoom(boolean enabled) {
        if (enabled) {
            vWheelZoom = true;
            addGMouseWheel();
        }
        else {
            vWheelZoom = false;
            removeGMouseWheel();
        }
    }  
    private void addGMouse() {
        // The scene is added only if the canvas has no mouse listener at all, which keeps it from
        // being registered twice.
        if (canvas.getMouseListeners().length <= 0)
            canvas.addMouseListener(this);
	}
    private void removeGMouse() {
        // The listener is removed only when no listener, mode or zoom bar still needs press and
        // click events.
        if ((gMouseListener == null) && (mouse == false) && (moveScene == false) &&
            (selectionListener == null) && 
            !rubberbandSelection && !rubberbandZoom &&
            !hZoom && !vZoom)
            canvas.removeMouseListener(this); 
    }    
    private void addGMouseMotion() {
        if (canvas.getMouseMotionListeners().length <= 0)
            canvas.addMouseMotionListener(this);		
	}
    private void removeGMouseMotion() {
        if ((gMouseMotionListener == null) && (mouseMotion == false)  && (moveScene == false) && 
            (selectionListener == null) && 
            !rubberbandSelection && !rubberbandZoom && 
            !hZoom && !vZoom)
            canvas.removeMouseMotionListener(this);        
    }
    private void addGMouseWheel() {
        if (canvas.getMouseWheelListeners().length <= 0)
            canvas.addMouseWheelListener(this);	
    }  
    private void removeGMouseWheel() {
        if ((!hWheelZoom) && (!vWheelZoom)  && (gMouseWheelListener == null))
            canvas.removeMouseWheelListener(this);        
    }    
    private void addRubberband() {
        // At most one rubberband exists at a time, so repeated enable calls reuse it.
        if (rubberband != null || rubberbandXOR != null)
            return;
        GStyle rubberStyle = new GStyle(Color.BLACK,Color.WHITE,Color.BLACK,Color.WHITE, Color.BLACK, Color.WHITE);
        if (xOrModeEnabled) {
                rubberbandXOR = new GZoomXORMode();
                rubberbandXOR.setParent(this);
                rubberbandXOR.setStyle(rubberStyle);
                // In XOR mode the rubberband is handed to the canvas for XOR drawing instead of
                // joining the object tree.
                canvas.xORModeObject = rubberbandXOR;
        }
        else {
            rubberband = new GZoom();
            // Otherwise it becomes a direct child and sits in the rollover list, which paint draws
            // on top of everything in the plot area.
            super.add(rubberband);
            vRolloverChildrenToDraw.add(rubberband);
        }    
    }
    private void removeRubberband() {
        // The rubberband is kept while the selection listener or either rubberband mode still uses
        // it.
        if (selectionListener == null && !rubberbandSelection && !rubberbandZoom) {
            if (xOrModeEnabled) {
                canvas.xORModeObject = null;
                rubberbandXOR = null; 
            }
            else {                     
                super.remove(rubberband);
                vRolloverChildrenToDraw.remove(rubberband);
                rubberband = null;
            }
        }
    }    
    private void addHorizontalZoom(int height, int position,int space){ 
    	hZoomPosition = position;
    	hZoomHeight = height;
    	hZoomSpace = space;
        // The bar sits below the bottom legend at the requested offset, the same position
        // updateMargins later passes to setPosition.
        hGZoom = new GHorizontalZoom(height,margeBottom + ySizeLegendDown + hZoomPosition); 
        addOutOfClip(hGZoom);
    }    
    private void removeHorizontalZoom() {
        // The bar is removed only after enableHorizontalZoom has cleared hZoom. Zeroed geometry
        // then drops the bar from margins.bottom.
        if (hZoom == false) {
            removeOutOfClip( hGZoom);
	        hGZoom = null;
	        hZoomPosition = hZoomHeight = hZoomSpace = 0;
        }
    }
    private void addVerticalZoom(int width, int position,int space) { 
    	vZoomPosition = position;
    	vZoomWidth = width;
    	vZoomSpace = space;
        vGZoom = new GVerticalZoom(width, margeLeft + xSizeLegendLeft + vZoomPosition); 
        addOutOfClip(vGZoom);        
    }
    private void removeVerticalZoom() {
        if (vZoom == false) {
            removeOutOfClip(vGZoom);
            vGZoom = null;
            vZoomPosition = vZoomWidth = vZoomSpace = 0;
        }
    }
    public void addGMouseWheelListener(GMouseWheelListener l) {
        gMouseWheelListener = l;
        addGMouseWheel();
    }
    public void removeGMouseWheelListener() {
        gMouseWheelListener = null;
        removeGMouseWheel();
    }
    /**
     * The vertical and horizontal variants write the same single slot as addGMouseWheelListener,
     * so only the last listener set receives wheel events.
     */
    public void addGMouseWheelVerticalListener(GMouseWheelListener l) {
        gMouseWheelListener = l;
        addGMouseWheel();
    }
    public void removeGMouseWheelVerticalListener() {
        gMouseWheelListener = null;
        removeGMouseWheel();
    }
    public void addGMouseWheelHorizontalListener(GMouseWheelListener l) {
        gMouseWheelListener = l;
        addGMouseWheel();
    }
    public void removeGMouseWheelHorizontalListener() {
        gMouseWheelListener = null;    
        removeGMouseWheel();
    }    
    public void addMinMaxListener(GMinMaxListener l) {
        // This listener is called from computeScale with the visible window after every rescale.
        minMaxListener = l;
    }
    public void removeGMinMaxListener() {
        minMaxListener = null;
    }
    public void setPickOfset(int xPickOfset, int yPickOfset) {
        this.xPickOfset = xPickOfset;
        this.yPickOfset = yPickOfset;
    }
    public  void autoComputeMinMax() {
       // The bounds come from the current scale, so the result is only meaningful once a scale
       // exists. Screen y grows downward, so the rectangle's bottom edge, coords[3], gives the
       // smaller world y and becomes yMin.
       Rectangle2D rectangle = getAllBounds();
       double [] coords = getWorldCoordinates(rectangle);
       setMinMax(coords[0],coords[1],coords[3],coords[2]);
    }
    public void combineMinMax(double x1, double x2, double y1, double y2) {
        // The range can only grow. For example, a range of -1..1 combined with 0..3 gives -1..3,
        // and setMinMax then resets the view to it.
        if (x1 < xMin)
            xMin = x1;
        if (x2 > xMax)
            xMax = x2;            
        if (y1 < yMin)
            yMin = y1;
        if (y2 > yMax)
            yMax = y2;        
        setMinMax(xMin,xMax,yMin,yMax);
    }    
    public void setMinMax(double x1, double x2, double y1, double y2) {
        // Setting the full range also resets the visible window to the whole range, through
        // _setMinMax.
        xMin = x1; 
        xMax = x2; 
        yMin = y1; 
        yMax = y2; 
        xMiddle = (x1 + x2) / 2.0;
        yMiddle = (y1 + y2) / 2.0;
        xWidth = x2 - x1;
        yHeight = y2 - y1;
        _setMinMax(xMin,xMax,yMin,yMax);
    }
    public void setZoom(double top, double left, double bottom, double right)
    {   
        // The pixel rectangle is turned into world coordinates. The bottom pixel row gives the
        // lower world y, because the y axis is flipped.
        double lX1 = getDXWorldCoordinates(left);
        double lY1 = getDYWorldCoordinates(bottom);
        double lX2 = getDXWorldCoordinates(right);
        double lY2 = getDYWorldCoordinates(top);
        
        _setMinMax(lX1, lX2, lY1, lY2);
    }
    public void moveZoom(double dx,double dy)
    {   
        // The deltas are negated so the content follows the cursor. Dragging right by dx moves the
        // window toward smaller x.
        Tuple2d xPos = _moveXPos((int)-dx);
        Tuple2d yPos = _moveYPos((int)-dy);
        
        _setMinMax(xPos.x, xPos.y, yPos.x, yPos.y);
    }
    public void initZoom()
    {
       // The view is reset to the full range; mouseClicked calls this on a right click on an empty
       // area.
       _setMinMax(xMin,xMax,yMin,yMax);
    }
    private void moveXPos(int deltaX)
    {   
        // Each of these private helpers computes the new bounds for one axis with its underscore
        // variant and keeps the other axis unchanged.
        Tuple2d tupple2D = _moveXPos(deltaX);
        _setMinMax(tupple2D.x,tupple2D.y,y1,y2);
    }
    private void moveXMin(int deltaX)
    {
        double _x1 = _moveXMin(deltaX);
        _setMinMax(_x1, x2, y1, y2);
    }
    private void moveXMax(int deltaX)
    {
        double _x2 = _moveXMax(deltaX);
        _setMinMax(x1, _x2, y1, y2);
    }

    private void changeXSize(int xICenter,int deltaSize)
    {   
        Tuple2d tupple2D = _changeXSize(xICenter,deltaSize);
        _setMinMax(tupple2D.x,tupple2D.y, y1, y2);
    }
    private void moveYPos(int deltaY)
    {
        Tuple2d tupple2D = _moveYPos(deltaY);
        _setMinMax(x1, x2, tupple2D.x, tupple2D.y);
    }
    private void moveYMin(int deltaY)
    {
        double _y1 = _moveYMin(deltaY);
        _setMinMax(x1, x2, _y1, y2);
    }
    private void moveYMax(int deltaY)
    {
        double _y2 = _moveYMax(deltaY);
        _setMinMax(x1, x2, y1, _y2);
    }
    private void changeYSize(int yICenter,int deltaSize)
    {
        Tuple2d tupple2D = _changeYSize(yICenter,deltaSize);
        _setMinMax(x1,x2,tupple2D.x,tupple2D.y);            
    }

    void _setMinMax(double x1, double x2, double y1, double y2) {
        // Every change of the visible window, from setters, drags and the wheel, ends here and
        // triggers a full rescale.
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
        x0 = (x1 + x2) / 2;
        y0 = (y1 + y2) / 2;
        dX = x2 - x1;
        dY = y2 - y1;

        computeScale();
    }   
                
    public  void removeAllInClip() {

        // Both clipped containers are emptied together with the selection and rollover lists. The
        // grid and label containers are detached as well.
        sceneContainer.removeAll();
        sceneContainer2.removeAll();
        vSelectedChildrenToDraw.clear();
        vRolloverChildrenToDraw.clear();
        
        if (gridContainer != null)
            remove(gridContainer);

        if (vStringsContainer != null)
            removeOutOfClip(vStringsContainer);

        if (hStringsContainer != null)
            removeOutOfClip(hStringsContainer);
        
        // hUnits and vUnits are left set, so the next rescale rebuilds the labels, but no grid
        // comes back until a grid is requested again.
        hGrid = false;
        vGrid = false;
    }
    @Override
    public void add(GObject child) {
        // The add and remove overrides route the scene's children into sceneContainer, the clipped
        // and searchable layer.
        sceneContainer.add(child);
    }
    @Override
    public void add(GObject[] children) {
        sceneContainer.add(children);
    }
    @Override
    public void remove(GObject child) {
        sceneContainer.remove(child);
    }
    @Override
    public void remove(GObject[] children) {
        sceneContainer.remove(children);
    }
    
    // C'est pas génial d'appeler setMinMax pour les mises à jour lors des ajouts et suppressions.
	// A réfléchir. Idéalement il faudrait que le repere change pas si cela ne dépasse pas le
	// cadre de la fenêtre d'affichage.
	
    public void add(GObject child,double xMin, double xMax, double yMin,double yMax) {
        // Adding with a range widens the full range through combineMinMax and so resets the view.
        sceneContainer.add(child);
        combineMinMax(xMin,xMax,yMin,yMax);
    }
    public void add(GObject[] children,double xMin, double xMax,double yMin,double yMax) {
        sceneContainer.add(children);
        combineMinMax(xMin,xMax,yMin,yMax);
    }
    public void remove(GObject[] children,double xMin, double xMax,double yMin,double yMax) {
        // Removing with a range sets that range directly, so it can shrink as well as grow.
        sceneContainer.remove(children);
        setMinMax(xMin,xMax,yMin,yMax);
    }
    public void remove(GObject child,double xMin, double xMax,double yMin,double yMax) {
        sceneContainer.remove(child);
        setMinMax(xMin,xMax,yMin,yMax);
    }
    @Override
    public void removeAll() {
        sceneContainer.removeAll();
    }
    
    public void addAlways(GObject gObject) {
        // These objects are painted after the main content on every paint, including incremental
        // ones, and are not cleared by removeAll.
        sceneContainer2.add(gObject);
    }
    public void removeAlways(GObject gObject) {
        sceneContainer2.remove(gObject);
    }
    
    public void removeAllSelectedObjects() {
        vSelectedChildrenToDraw.clear();
    }
    public void removeAllRolloverObjects() {
        vRolloverChildrenToDraw.clear();
    }
    
    public void addOutOfClip(GObject child) {
       // Out-of-clip objects are drawn over the whole canvas and are never returned by findObject.
       outOfClipContainer.add(child);
    }    
    public void removeOutOfClip(GObject child) {
       outOfClipContainer.remove(child);
    }
    
    public void eraseObject(GObject oldGObject) {
        // The object and, recursively, all its children are taken out of the selection and
        // rollover lists, and a redraw is flagged.
        fireSelectedObject(oldGObject,false);
        fireRolloverObject(oldGObject,false);
        
        for(int i= 0;i < oldGObject.children.length;i++)
            eraseObject(oldGObject.children[i]);
    } 
    public int getNbChildren() {
        return sceneContainer.getNumberOfChildren();
    }
    public int getNbChildrenToDraw() {
        return vChildrenToDraw.size();
    }    
    public int getNbRolloverChildrenToDraw() {
        return vRolloverChildrenToDraw.size();
    }    
    public int getNbSelectedChildrenToDraw() {
        return vSelectedChildrenToDraw.size();
    }
    public void setDrawingMode(int doubleBuffer) {
        // The mode value is one of the drawing-mode constants and is passed straight to the
        // canvas.
        canvas.setDoubleBuffer(doubleBuffer);
    }
    public void setCursorType(int type) {
        canvas.setCursor(Cursor.getPredefinedCursor(type));
    }
    public int getCursorType() {
        return canvas.getCursor().getType();
    }   
    public void setBackground(Color background) {
        this.background = background;
        canvas.setBackground(background);
    }
    public void setUsefulSceneBackground(Color usefulBackground) {
        this.usefulBackground = usefulBackground;
        canvas.setBackground(background);
    }
    public Color getBackground() {
        return background;
    }
    public void repaint() {
        // The canvas is repainted only if a fire* call flagged a change since the last repaint,
        // and the flag is cleared either way.
        if (toDraw)
            canvas.repaint();
        toDraw = false;
    }
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        return canvas.print(g, pf, page);
    }
    public void fireAllObjects(){
        // Clearing the incremental list makes the next paint redraw every object.
        vChildrenToDraw.clear();
        toDraw =true;
    }
    public void fireObject(GObject gObject){
        vChildrenToDraw.add(gObject);
        toDraw = true;
    }
    public void fireSelectedObject(GObject gObject, boolean selected){
        // No duplicate check is made, so each add needs a matching remove; ArrayList.remove drops
        // only the first occurrence.
        if (selected)
            vSelectedChildrenToDraw.add(gObject);
        else
            vSelectedChildrenToDraw.remove(gObject);
        toDraw = true;
    }
    public void fireRolloverObject(GObject gObject, boolean rollover){
        if (!rollover)
            vRolloverChildrenToDraw.remove(gObject);            
        else
            vRolloverChildrenToDraw.add(gObject);            
        toDraw = true;
    }
    public void fireXORObjects() {
        // The canvas is told to redraw the XOR rubberband at its next paint.
        canvas.drawXORMode = true;
        toDraw = true;
    }
    @Override
    public void computeScale() {
        // scaled is set before the scale is computed, so paint does not start a second computation
        // on its way.
        scaled = true;
        _computeScale();
        
        if (minMaxListener != null)
            minMaxListener.changeXYMinXYmax(x1,x2,y1,y2);
    }
    
    // travaille avec les valeurs min et max affectées
    public void _computeScale() {
        // The canvas size is read fresh on every call, so a resized canvas gets new factors at the
        // next rescale.
        dWidth = canvas.width;
        dHeight = canvas.height;
        
        // The method returns early only when both sides are at most 1 pixel, which leaves the
        // previous factors in place.
        if ((dWidth <= 1) && (dHeight <= 1))
            return;
        
        iYMax = margins.top;
        iYMin = dHeight - margins.bottom;
        
        // For example, a 400-pixel-high canvas with 50-pixel margins gives iYMax 50 and iYMin 350.
        // With y1 -1 and y2 1, yAlpha = -300 / 2 = -150 and yOfset = 200, so world 0 maps to row
        // 200 and world 1 maps to row 50.
        yAlpha = (iYMax - iYMin) / (y2 - y1);
        yOfset = iYMin - yAlpha * y1;
        // ofset2 inverts the mapping. With those numbers yOfset2 = -1 - 350 / -150 ≈ 1.333, and
        // row 200 gives 200 / -150 + 1.333 ≈ 0.
        yOfset2 = y1 - iYMin / yAlpha;
        
        iXMax = dWidth - margins.right;
        iXMin = margins.left;
        
        // For example, a 500-pixel width, 50-pixel margins and a window of -1..1 give xAlpha = 400
        // / 2 = 200 and xOfset = 250, so world 0 lands at pixel 250.
        xAlpha = (iXMax - iXMin) / (x2 - x1);
        xOfset = iXMin - xAlpha * x1;
        xOfset2 = x1 - iXMin / xAlpha;
        
        // The full range is stretched over the plot width. With xMin -1, xMax 1 and a window of
        // 0..1, iX1Zoom is 50 + 400 * 1 / 2 = 250 and iX2Zoom is 450.
        iX1Zoom = iXMin + (iXMax - iXMin) * (x1 - xMin) / (xMax - xMin);
        iX2Zoom = iXMin + (iXMax - iXMin) * (x2 - xMin) / (xMax - xMin);
        iY1Zoom = iYMin - (iYMin - iYMax) * (y1 - yMin) / (yMax - yMin);
        iY2Zoom = iYMin - (iYMin - iYMax) * (y2 - yMin) / (yMax - yMin);
        
        
        // This is the smallest window, in world units, that the zoom handles and the wheel allow.
        dMinZoom = (xMax - xMin) * minZoomSize / (iXMax - iXMin);
       
        // Labels and automatic divisions are rebuilt on every rescale, so they match the new
        // window.
        recomputeGridAndUnits();
        
        // Every object recomputes its screen coordinates from the new factors.
        sceneContainer.scale(this);
        sceneContainer2.scale(this);
        outOfClipContainer.scale(this);
        
        // A rescale moves everything, so the next paint must be a full repaint.
        fireAllObjects();
    }
    public boolean isAllToDraw() {
        if (vChildrenToDraw.size() <= 0)
            return true;
        else
            return false;
    }
    @Override
    public void paint(Graphics2D g2) {
        if (!scaled)
            computeScale();
        
            // One pixel is added to each size so the right and bottom edges are included. For
            // example, iXMin 50 and iXMax 450 give a width of 401, which covers columns 50 to 450.
            g2.setClip((int) iXMin, (int) iYMax, (int) (iXMax - iXMin) + 1, (int) (iYMin-iYMax) + 1);
        
        
        // Pas d'objets dans la liste de vChildrenToDraw, tous les enfants sont redessinés qu'ils soient dans la zone 
        // ou pas.
        if (vChildrenToDraw.size() <= 0) {
            // le clip n'efface pas le fond.
            if (usefulBackground != null) {
                g2.setBackground(usefulBackground);
                // The rectangle covers the whole canvas, but the clip set above limits the fill to
                // the plot area.
                g2.clearRect(0, 0, (int) dWidth, (int) dHeight);
            }
            sceneContainer.paint(g2);
        }
        else{
            // Seuls les objets présents dans la liste vChildrenToDraw sont balayés et dessinés.
            for(int i = 0; i < vChildrenToDraw.size(); i++) {
                // On the incremental path only the listed objects are painted, over what the
                // canvas already shows.
                GObject gObject = vChildrenToDraw.get(i);
                if (gObject != null)
                    gObject.paint(g2);
            }
        }       
        // Les objets crées sur la scène et que je ne veux pas effacer. Ils viennent
        // se mettre au-dessus
        
        sceneContainer2.paint(g2);
  
        // Les objets sélectionnés, puis les objets en rollover.
        for(int i = 0;i < vSelectedChildrenToDraw.size();i++) {
            // Selected and then rollover objects are painted after the main content, so they
            // appear on top; the rollover list also holds the rubberband outside XOR mode.
            GObject gObject = vSelectedChildrenToDraw.get(i);
            if (gObject != null)
                gObject.paint(g2);
        } 
        for(int i = 0;i < vRolloverChildrenToDraw.size();i++) {
            GObject gObject = vRolloverChildrenToDraw.get(i);
            if (gObject != null)
                gObject.paint(g2);
        }
                
        // Les objets hors de la zone de clip (cadre, légendes, unités, zooms)
        g2.setClip(0, 0, (int) dWidth, (int) dHeight);
        // The clip is widened to the whole canvas so the frame, legends, labels and zoom bars can
        // draw in the margins.
        outOfClipContainer.paint(g2);   
          
        // The list is cleared after each paint, so an object fired once is redrawn only once.
        vChildrenToDraw.clear();
    }
    // On renvoit les positions (non mises à l'échelle de la fenêtre) des coordonnées 
    // x1,x2 et y1,y2 en tenant compte du déplacement minimum xMin et max xMax autorisé.
    Tuple2d _moveXPos(int deltaX) {    
        // The pixel delta is converted at the visible scale. For example, a window 1 unit wide
        // over 400 pixels turns a 40-pixel move into 0.1. The clamps below shift the window back
        // inside the full range and keep its width dX.
        double x = (x2 - x1) * deltaX / (iXMax - iXMin); 
        double _x1 = x1 + x;      
        double _x2 = x2 + x;
        if (_x1 < xMin) {
            _x1 = xMin;
            _x2 = xMin + dX;
        }
        else if (_x2 > xMax) {
            _x1 = xMax - dX;
            _x2 = xMax;
        }    
        
        return new Tuple2d(_x1, _x2);
    }
    double _moveXMin(int deltaX) {   
        // Moving one edge uses the full-range scale, the same one that places iX1Zoom and iX2Zoom,
        // so an edge handle moves one pixel per (xMax - xMin) / plot width.
        double x = (xMax - xMin) * deltaX / (iXMax - iXMin);
        
        
        double _x1 = x1 + x;     
        // The left edge stays inside the full range and at least dMinZoom to the left of x2, so
        // the window never collapses or inverts.
        if (_x1 < xMin) {
            _x1 = xMin;
        }
        else if (_x1 > x2 - dMinZoom) {
            _x1 = x2 - dMinZoom;
        }
        
        return _x1;
    }
    double _moveXMax(int deltaX) {  
        double x = (xMax - xMin) * deltaX / (iXMax - iXMin);
        double _x2 = x2 + x;
        // The mirror rule applies to the right edge: at most xMax, and at least dMinZoom right of
        // x1.
        if (_x2 > xMax) {
            _x2 = xMax;
        }
        else if (_x2 < x1 + dMinZoom) {
            _x2 = x1 + dMinZoom;
        }
        
        return _x2;
    }
    Tuple2d _changeXSize(int xICenter,int deltaSize) {
        double factor = 1.1;
        // The pixel under the cursor becomes a world x, and coef is its fraction across the
        // window, so the point under the cursor stays fixed while the width changes.
        double dCenter = getXWorldCoordinates(xICenter);
        
        // coef doit valoir normalement 0.5 quand l'on est au milieu de la scène
        
        double coef = (dCenter - x1) / dX;
        
        double width = dX;        
        // A positive wheel rotation, toward the user, widens the window by 1.1; a negative one
        // narrows it. The width is then capped between dMinZoom and xWidth.
        if (deltaSize > 0)
            width = dX * factor;
        else
            width = width / factor;
            
        if (width > xWidth)
            width = xWidth;
        if (width < dMinZoom)
            width = dMinZoom;
        
        // réévaluons la position du centre du widget de teillage en X   
        double _x1 = dCenter - coef * width;
        // For example, a window of 0..10 with the cursor at 2.5 gives coef 0.25. Zooming in gives
        // a width of about 9.09 and _x1 = 2.5 - 0.25 * 9.09 ≈ 0.23, so _x2 ≈ 9.32 and 2.5 stays at
        // a quarter of the window.
        double _x2 = _x1 + width;
        
        // on déplace le nouveau centre sur la réglette de la Scene
        
        // Après, faudra vérifier que xWidth < xRange. A faire.         
        if (_x1 < xMin) {
            // The window is shifted back inside the full range without changing its width; the
            // upper-bound check runs last, so it wins if both bounds are crossed.
            _x1 = xMin;
            _x2 = xMin + width;
        }
        
        if (_x2 > xMax ) {
            _x2 = xMax;
            _x1 = xMax - width;
        }
        
        return new Tuple2d(_x1, _x2);
    }
    Tuple2d _moveYPos(int deltaY) {
        // The sign is flipped because screen y grows downward. For example, a window 2 units high
        // over 300 pixels turns a 30-pixel move down into -0.2.
        double y = - (y2 - y1) * deltaY / (iYMin - iYMax);
        double _y1 = y1 + y;
        double _y2 = y2 + y;
        
        if (_y1 < yMin) {
            _y1 = yMin;
            _y2 = yMin + dY;
        }
        else if (_y2 > yMax) {
            _y1 = yMax - dY;
            _y2 = yMax;
        }
        
        return new Tuple2d(_y1, _y2);
    }
    double _moveYMin(int deltaY) {    
        // As for x, a single edge moves at the full-range scale. The clamps keep the bottom edge
        // between yMin and y2 - dMinZoom.
        double y = - (yMax - yMin) * deltaY / (iYMin - iYMax);
        double _y1 = y1 + y;
        if (_y1 < yMin) {
            _y1 = yMin;
        }
        else if (_y1 > y2 - dMinZoom) {
            _y1 = y2 - dMinZoom;
        }
        
        return _y1;
    }
    double _moveYMax(int deltaY) {
        // The top edge stays between y1 + dMinZoom and yMax.
        double y = - (yMax - yMin) * deltaY / (iYMin - iYMax);
        double _y2 = y2 + y;
        if (_y2 > yMax) {
            _y2 = yMax;
        }
        else if (_y2 < y1 + dMinZoom) {
            _y2 = y1 + dMinZoom;
        }
        
        return _y2;
    }
    Tuple2d _changeYSize(int yICenter,int deltaSize) {
        double factor = 1.1;
        // This is the same zoom around the cursor as _changeXSize. dMinZoom is derived from the
        // horizontal range, and yHeight caps the zoom-out.
        double dCenter = getYWorldCoordinates(yICenter);
        
        // coef doit valoir normalement 0.5 quand l'on est au milieu de la scène
        
        double coef = (dCenter - y1) / dY;
        
        double width = dY;        
        if (deltaSize > 0)
            width = width * factor;
        else
            width = width / factor;
            
        if (width > yHeight)
            width = yHeight;
        if (width < dMinZoom)
            width = dMinZoom;
        
        // réévaluons la position du centre du widget de teillage en Y   
        double _y1 = dCenter - coef * width;
        double _y2 = _y1 + width;   
        
        // on déplace le nouveau centre sur la réglette de la Scene
        
        // Je pense qu'à revérifier du point de vue xRange
        if (_y1 < yMin) {
            _y1 = yMin;
            _y2 = yMin + width;
        }
        if (_y2 > yMax) {
            _y2 = yMax;
            _y1 = yMax - width;
        }
        
        return new Tuple2d(_y1, _y2);
    }
     /**
      * These getters expose the visible window and its center; getXMin and the getters after it
      * expose the full range.
      */
     public double getX1() {
        return x1;
    }
    public double getX2() {
        return x2;
    }
    public double getY1() {
        return y1;
    }
    public double getY2() {
        return y2;
    }
     public double getX0() {
        return x0;
    }
    public double getY0() {
        return y0;
    }
    public double getXMin() {
        return xMin;
    } 
    public double getXMax() {
        return xMax;
    } 
    public double getYMin() {
        return yMin;
    } 
    public double getYMax() {
        return yMax;
    } 
    public double getXMiddle() {
        return xMiddle;
    }
    public double getYMiddle() {
        return yMiddle;
    }
    public double getXWidth() {
        return xWidth;
    }
    public double getYHeight() {
        return yHeight;
    }
     /**
      * Plot-area edges in canvas pixels. The Bottom and Top variants measure from the canvas
      * bottom as dHeight minus the row, while the *2 variants return the raw rows.
      */
     public double getVisibleScreenLeft() {
        return iXMin;
    }    
     public double getVisibleScreenRight() {
        return iXMax;
    }   
     public double getVisibleScreenBottom() {
        return dHeight - iYMin;
    }    
     public double getVisibleScreenTop() {
        return dHeight - iYMax;
    }
    public double getScreenWidth() {
        return canvas.width;
    }    
     public double getScreenHeight() {
        return canvas.height;
    }
     public double getVisibleScreenBottom2() {
        return iYMin;
    }    
     public double getVisibleScreenTop2() {
        return iYMax;
    }  
     public double getVisibleScreenXpercent(double alpha) {
        // A fraction of the plot width as a pixel column; for example, 0.5 with iXMin 50 and iXMax
        // 450 gives 250.
        return alpha * (iXMax - iXMin) + iXMin;
    } 
     public double getVisibleScreenYpercent(double alpha) {
        // A fraction of the plot height measured up from the canvas bottom. With a height of 400,
        // iYMin 350 and iYMax 50, an alpha of 0.5 gives 150 + 50 = 200.
        return alpha * (iYMin - iYMax) + dHeight - iYMin;
    }
     public double getZoomScreenLeft() {
        // The visible window's position on the full range, in pixels; the bottom and top values
        // are measured from the canvas bottom.
        return iX1Zoom;
    }    
     public double getZoomScreenRight() {
        return iX2Zoom;
    }   
     public double getZoomScreenBottom() {
        return dHeight - iY1Zoom;
    }    
     public double getZoomScreenTop() {
        return dHeight - iY2Zoom;
    }
    // Conversion des coordonnées et des tailles du monde vers l'écran
    public int getXLocalSize(double coords){
        // The size conversions apply only the factor and no offset. The y sizes come out negative
        // because yAlpha is below zero; for example, -150 pixels per world unit.
        return (int) Math.round(xAlpha * coords);
    }
    public int getYLocalSize(double coords){
        return (int) Math.round(yAlpha * coords);
    }
    /**
     * Positions apply factor and offset and round to the nearest pixel.
     */
    public int getXLocalCoordinates(double coords){
        return (int) Math.round(xAlpha * coords + xOfset);
    }
    public int getYLocalCoordinates(double coords){       
        return (int) Math.round(yAlpha * coords + yOfset);
    }
    /**
     * These return the rounded value as a double, while the array variants below do not round.
     */
    public double  getDeltaXLocalSize(double coords){
        return  Math.round(xAlpha * coords);
    }
    public double  getDeltaYLocalSize(double coords){
        return  Math.round(yAlpha * coords);
    }
    public double  getDXLocalCoordinates(double coords){
        return  Math.round(xAlpha * coords + xOfset);
    }
    /**
     * localCoords must be at least as long as coords.
     */
    public void getDXLocalCoordinates(double[] coords, double[] localCoords){        
        for(int i = 0; i < coords.length; i++)
            localCoords[i] = xAlpha * coords[i] + xOfset;
    }
    public void getDYLocalCoordinates(double[]coords,double[]localCoords){        
        for(int i=0;i<coords.length;i++)
            localCoords[i] = yAlpha * coords[i] + yOfset;
    }
    public double  getDYLocalCoordinates(double coords){       
        return  Math.round(yAlpha * coords + yOfset);
    }     
    /**
     * The input holds interleaved x, y pairs. A trailing odd element is ignored, and localCoords
     * needs at least that many slots.
     */
    public void getLocalCoordinates(double[] coords,int[] localCoords){        
        for(int i = 0; i < coords.length / 2;i++) {
            localCoords[2 * i] =  (int) Math.round(xAlpha * coords[2 * i] + xOfset);
            localCoords[2 * i + 1] =  (int) Math.round(yAlpha * coords[2 * i + 1] + yOfset);
        }
    }
    /**
     * Inverse mapping, world = pixel / alpha + ofset2; it needs a scale with non-zero factors.
     */
    public double getXWorldCoordinates(int coord1) {
        return coord1 / xAlpha + xOfset2;
    }
    public double getDXWorldCoordinates(double coord1) {
        return coord1 / xAlpha + xOfset2;
    }
    /**
     * Size conversions, pixels to world without an offset; a y size comes out with the opposite
     * sign.
     */
    public double getDeltaXWorldSize(int coord1) {
        return coord1 / xAlpha;
    }
    public double getDeltaYWorldSize(int coord2) {
        return coord2 / yAlpha;
    }
    public double getYWorldCoordinates(int coord1) {
        return coord1 / yAlpha + yOfset2;
    }    
    public double getDYWorldCoordinates(double coord1) {
        return coord1 / yAlpha + yOfset2;
    }
    /**
     * Interleaved pixel pairs go to world pairs, with the same pair rule as getLocalCoordinates.
     */
    public void getWorldCoordinates(int[] coords, double[] localCoords) {
        for(int i = 0; i < coords.length / 2; i++) {
            localCoords[2 * i] = coords[2 * i] / xAlpha + xOfset2;
            localCoords[2 * i + 1] = coords[2 * i + 1] / yAlpha + yOfset2;
        }
    }
    /**
     * Returns [left x, right x, world y of the rectangle's top edge, world y of its bottom edge].
     * Because y is flipped, [2] is the larger world y.
     */
    public double[] getWorldCoordinates(Rectangle2D rectangle) {
        double[] newCoords = new double[4];
        newCoords[0] = rectangle.getX() / xAlpha + xOfset2;
        newCoords[1] = (rectangle.getX() +  rectangle.getWidth()) / xAlpha + xOfset2;
        newCoords[2] = rectangle.getY() / yAlpha + yOfset2;
        newCoords[3] = (rectangle.getY() +  rectangle.getHeight()) / yAlpha + yOfset2;
        
        return newCoords;
        }    
    public Point2d getWorldCoordinates(Point point) {
        Point2d point2d = new Point2d();        
        point2d.x = point.x / xAlpha + xOfset2;
        point2d.y = point.y / yAlpha + yOfset2;
        
        return point2d;
    }
    public double[] getWorldCoordinates(int coord1, int coord2) {
        double[] newCoords = new double[2];
        newCoords[0] = coord1 / xAlpha + xOfset2;
        newCoords[1] = coord2 / yAlpha + yOfset2 ;
        
        return newCoords;
    }     
    /**
     * The pixel offsets in coords are translated by the screen position of the world anchor dPos.
     */
    public void getOfsetCoordinates(int[] coords, double[] dPos, int[] newCoords) {
        int xLoc = (int) Math.round(xAlpha * dPos[0] + xOfset); 
        int yLoc = (int) Math.round(yAlpha * dPos[1] + yOfset);
        
        for(int i = 0; i < coords.length / 2; i++) {
            newCoords[2 * i] = coords[2 * i] + xLoc;
            newCoords[2 * i + 1] = coords[2 * i + 1] + yLoc;
        }
    }

    public boolean isInClipScene(Point point) {
        // The bounds are inclusive, and the y test is reversed because iYMax is the top row and
        // iYMin the bottom one.
        if ((point.x >= iXMin) && (point.x <= iXMax) &&
                          (point.y <= iYMin) && (point.y >= iYMax))
            return true;
        else
            return false;
    }

    public void mousePressed(MouseEvent e) {
        Point point = e.getPoint();        
        // The press point anchors the rubberband and starts the per-step drag deltas.
        xDrag0 = point.x;
        yDrag0 = point.y;
        xDrag = point.x;
        yDrag = point.y;
       
       int inHZoom = - 1;
       int inVZoom = - 1;
       
       if (hGZoom != null)
          inHZoom = hGZoom.inZoom(point);
       if (vGZoom != null)
          inVZoom = vGZoom.inZoom(point);
       
       // A press on the horizontal zoom bar takes priority over one on the vertical bar, which
       // takes priority over the plot area; presses in the margins outside the bars start nothing.
       if (inHZoom >= 0) {
          hZoomMode = inHZoom;
          rubberbandMode = - 1;
          vZoomMode = - 1;
       }
       else if (inVZoom >= 0) {
          vZoomMode = inVZoom;
          rubberbandMode = - 1;
          hZoomMode = - 1;
       }
       else if (isInClipScene(point)) {
          GObject gObject = findObject(point);
          // A press on an object only records it and starts no rubberband or panning.
          if (gObject != null)
              selectedGObject = gObject;
          
          if (gObject == null) {
             if (rubberbandZoom) {
                // Rubberbands start only with the left button; their mode numbers are resolved in
                // mouseReleased.
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
                   rubberbandMode = 0;
             }
             
             else if (rubberbandSelection) {
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
                   rubberbandMode = 1;
             }
             else if (moveScene) {
                 moveSceneMode = true;
             }
             else if (selectionListener != null) {
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
                    rubberbandMode = 2;
             }
             
             hZoomMode = - 1;
             vZoomMode = - 1;
          }
          
          // The press listener is called only for presses inside the plot area, not on zoom bars
          // or in the margins.
          if (gMouseListener != null)
       	     gMouseListener.mousePressed(e,getWorldCoordinates(point),gObject);            
          }
    }
    public synchronized void mouseReleased(MouseEvent e)
    {
       int x, y, top, bottom, left, right;
       
       Point point = e.getPoint();    
       
       x = e.getPoint().x;
       y = e.getPoint().y;
       
       // The two corners are put in order and clamped to the plot area, so a drag that leaves the
       // plot still yields a rectangle inside it. For example, a drag starting at row 30 with
       // iYMax 50 gets top 50.
       if (rubberbandMode >= 0) {
          top = yDrag0;
          bottom = y;
          
          if (top > bottom) {
             top = y;
             bottom = yDrag0;
          }
          
          if (top < (int) iYMax)
             top = (int) iYMax;
          if (bottom > (int) iYMin)
             bottom = (int) iYMin;
          
          left = xDrag0;
          right = x;
          
          if (left > right) {
             left = x;
             right = xDrag0;
          }
          
          if (left < (int) iXMin)
             left = (int) iXMin;
          if (right > (int) iXMax)
             right = (int) iXMax;
          
          // The gesture is treated as a plain click only when both sides are under 3 pixels; a 2
          // by 10 drag still counts.
          if ((right - left < 3) && (bottom - top < 3))
             rubberbandMode = - 1;
          else {
             if (rubberbandMode == 0) {
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK)
                   setZoom(top, left, bottom, right);
                else
                   rubberbandMode = - 1;
             }
             else if (rubberbandMode == 1) {
                if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                    // Each top-level child of sceneContainer inside the rubberband bounds has its
                    // selection toggled, so objects that were already selected become unselected.
                    for (int i = 0;i<sceneContainer.getChildren().length;i++) {
                        if (xOrModeEnabled) {
                            if (sceneContainer.getChildren()[i].isFirstObjectIn(rubberbandXOR.getBounds())) {
                                GObject gObject = sceneContainer.getChildren()[i];
                                gObject.switchSelected();
                            }
                        }
                        else {
                            if (sceneContainer.getChildren()[i].isFirstObjectIn(rubberband.getBounds())) {
                                GObject gObject = sceneContainer.getChildren()[i];
                                gObject.switchSelected();
                            }
                        }
                    }
                }
             }
             else if (rubberbandMode == 2)                
                 selectionListener.mouseSelect(e,top,left,bottom,right);               
          }
       }
       
       // The non-XOR rubberband is hidden once the gesture ends.
       if (! xOrModeEnabled && (rubberband != null))
           rubberband.setVisible(false);
       
       // All gesture modes are reset, so the next drag does nothing until a new press sets a mode.
       hZoomMode = - 1;
       vZoomMode = - 1;
       moveSceneMode = false;
       rubberbandMode = - 1;
       
       canvas.repaint();
       
       // Unlike the press listener, the release listener is called wherever the release happens.
       if (gMouseListener != null) {
          GObject gObject = findObject(point);
          gMouseListener.mouseReleased(e, getWorldCoordinates(point), gObject);
       }
    }
    public void mouseClicked(MouseEvent e)
    {
       Point point = e.getPoint();   
       GObject gObject = null; 
         if (isInClipScene(point)) {
            gObject = findObject(point);
            
             // Only selectable objects react, and their selection is toggled only when mouse mode
             // is on; selectedGObject is updated either way.
             if ((gObject != null) && gObject.selectable) {
                if (mouse) {
                  gObject.switchSelected();
                  canvas.repaint();
                }
                selectedGObject = gObject;
            }
            else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                // A right click on an empty area resets the view to the full range in zoom or pan
                // mode, but not in rubberband selection.
                if (! rubberbandSelection && (rubberbandZoom || moveScene)) {                    
                    initZoom();
                }
             }
            else if (rubberbandSelection || moveScene) {
             }
          }
       // The click listener gets a null object for clicks outside the plot area.
       if (gMouseListener != null)
          gMouseListener.mouseClicked(e, getWorldCoordinates(point), gObject);
    }

    public synchronized void mouseMoved(MouseEvent e)
    {
       boolean localToDraw = false;
       
       Point point = e.getPoint();
       
       int inHZoom = - 1;
       int inVZoom = - 1;
       
       if (hGZoom != null)
          inHZoom = hGZoom.inZoom(point);
       if (vGZoom != null)
          inVZoom = vGZoom.inZoom(point);
       
       
       // The inZoom codes map to cursors: 2 and 4 are the left and right handles of the horizontal
       // bar, 1 and 3 the top and bottom handles of the vertical bar, and 0 the body of either
       // bar.
       if (inHZoom == 2) {
          if (gScene.getCursorType() != Cursor.W_RESIZE_CURSOR) {
             gScene.setCursorType(Cursor.W_RESIZE_CURSOR);
             localToDraw = true;
          }
       }
       else if (inHZoom == 4) {
          if (gScene.getCursorType() != Cursor.E_RESIZE_CURSOR) {
             gScene.setCursorType(Cursor.E_RESIZE_CURSOR);
             localToDraw = true;
          }
       }
       else if (inVZoom == 1) {
          if (gScene.getCursorType() != Cursor.N_RESIZE_CURSOR) {
             gScene.setCursorType(Cursor.N_RESIZE_CURSOR);
             localToDraw = true;
          }
       }
       else if (inVZoom == 3) {
          if (gScene.getCursorType() != Cursor.S_RESIZE_CURSOR) {
             gScene.setCursorType(Cursor.S_RESIZE_CURSOR);
             localToDraw = true;
          }
       }
       else if ((inHZoom == 0) || (inVZoom == 0)) {
          if (gScene.getCursorType() != Cursor.MOVE_CURSOR) {
             gScene.setCursorType(Cursor.MOVE_CURSOR);
             localToDraw = true;
          }
       }
       else if (gScene.getCursorType() != Cursor.DEFAULT_CURSOR) {
          gScene.setCursorType(Cursor.DEFAULT_CURSOR);
          localToDraw = true;
       }
       
       // The lookup runs even without mouseMotion, because the motion listener also receives the
       // object under the pointer.
       GObject gObject = findObject(point);
       
       if (mouseMotion) {            
            if (gObject == null) {
                if (currentGObject != null) {                     
                    currentGObject.setRollover(false);
                    currentGObject = null;
                    localToDraw = true;
                }
            }
            else if (gObject != null) {
                // Leaving an object clears its rollover before a new one is set, so at most one
                // object is in rollover at a time.
                if ((gObject != currentGObject) &&
                       (currentGObject != null)) {
                    currentGObject.setRollover(false);
                    currentGObject = null;
                    localToDraw = true;
                }
                // Only selectable objects get rollover; a non-selectable object under the pointer
                // leaves currentGObject null.
                if (gObject.selectable &&
                       mouseMotion && (gObject != null) &&
                          (gObject != currentGObject)) {
                    gObject.setRollover(true);
                    currentGObject = gObject;
                    localToDraw = true;
                }
            }
        }
       
       if (gMouseMotionListener != null)
          gMouseMotionListener.mouseMoved(e, getWorldCoordinates(point), gObject);
       
       // The canvas is repainted only when the cursor or the rollover changed.
       if (localToDraw)
          canvas.repaint();
    }
    public void mouseDragged(MouseEvent e) {
        Point point = e.getPoint();  
        boolean localToDraw = false;
        
        int x = e.getPoint().x;
       
        // The deltas are taken from the last handled point, not the press point, so each step
        // moves by its own increment.
        int dx = x - xDrag;
       
        int y = e.getPoint().y;
       
        int dy = y - yDrag;
        
        if ((dx == 0) && (dy == 0))
            return;
       
        // The modes are checked in a fixed order: rubberband, then scene panning, then the
        // horizontal bar, then the vertical bar, and finally plain motion.
        if (rubberbandMode >= 0) {
            if (xOrModeEnabled) {  
                // The drawing coordinates give rows as distances from the canvas bottom, dHeight
                // minus y, for both the press point and the current point.
                rubberbandXOR.setDrawCoordinates((int) dHeight - yDrag0, xDrag0, (int) dHeight - y, x);
                fireXORObjects();  
            }
            else {
                rubberband.setVisible(true);
                rubberband.setDrawCoordinates((int) dHeight - yDrag0, xDrag0, (int) dHeight - y, x);
            }
            localToDraw = true;
        }
        else if (moveSceneMode) {
            moveZoom(dx, dy);            
            localToDraw = true;
        }
        else if (hZoomMode == 0) {
            // Dragging the bar body moves the window at the visible scale; 2 and 4 move the left
            // and right edges.
            moveXPos(dx);
            localToDraw = true;
        }
        else if (hZoomMode == 2) {
            moveXMin(dx);
            localToDraw = true;
        }
        else if (hZoomMode == 4) {
            moveXMax(dx);
            localToDraw = true;
        }
        else if (vZoomMode == 0) {
            moveYPos(dy);
            localToDraw = true;
        }
        else if (vZoomMode == 1) {
            // On the vertical bar, code 1 drags the top edge (yMax side) and code 3 the bottom
            // edge.
            moveYMax(dy);
            localToDraw = true;
        }
        else if (vZoomMode == 3) {
            moveYMin(dy);
            localToDraw = true;
        }
        // REVOIR ARBORESCENCE ICI
        else if (mouseMotion) {
          GObject gObject = findObject(point);
          currentGObject = gObject;
                
            if (gMouseMotionListener != null) {
                // The listener gets the previous drag point before it is updated, together with
                // the object pressed and the one now under the pointer.
                gMouseMotionListener.mouseDragged(e,xDrag,yDrag,getWorldCoordinates(point),
                                                      selectedGObject,currentGObject);
                xDrag = x;
                yDrag = y;
            }
        }
        
        // The drag point advances only after a handled step, so unhandled moves add up into the
        // next delta.
        if (localToDraw) {
           canvas.repaint();
           xDrag = x;
           yDrag = y;
        }
    }
    public void mouseEntered(MouseEvent e)
    {
       Point point = e.getPoint();
       
       // Entry and exit are forwarded only when a mouse listener is set, with world coordinates
       // and any object under the pointer.
       if (gMouseListener != null) {
          GObject gObject = findObject(point);
          gMouseListener.mouseEntered(e, getWorldCoordinates(point), gObject);
       }
    }
    public void mouseExited(MouseEvent e)
    {
       Point point = e.getPoint();
       
       if (gMouseListener != null) {
          GObject gObject = findObject(point);
          gMouseListener.mouseExited(e, getWorldCoordinates(point), gObject);
       }
    }
    public void mouseWheelMoved(MouseWheelEvent e)
    {
        Point point = e.getPoint();
        
        int count = e.getWheelRotation();
        
        // The current window is the default, so an axis whose wheel zoom is off keeps its bounds.
        Tuple2d xTupple = new Tuple2d(x1, x2);
        Tuple2d yTupple = new Tuple2d(y1, y2);
        
        if (hWheelZoom) {
            // Each axis zooms around its own cursor coordinate, with the rotation count deciding
            // the direction.
            xTupple = _changeXSize(e.getPoint().x, count);            
        }

        if (vWheelZoom) {
            yTupple = _changeYSize(e.getPoint().y, count);
        }
        
        // One _setMinMax call applies both axes, so only one rescale runs per wheel event.
        _setMinMax(xTupple.x, xTupple.y, yTupple.x, yTupple.y);
        
        canvas.repaint();
        
        // The wheel listener is called after the view has changed, so its world coordinates use
        // the new scale.
        if (gMouseWheelListener != null) {
          GObject gObject = findObject(point);
          gMouseWheelListener.mouseWheelMoved(e, getWorldCoordinates(point), gObject);
        }
    }
    
    /**
     * Both move overrides do nothing, so a move request on the scene leaves it and its containers
     * in place.
     */
    @Override
    public void _move(int x, int y) {
    }
    @Override
    public void _move(double x, double y) {
    }
    
    @Override
    public Rectangle2D getAllBounds() {
       // Only sceneContainer content counts, so autoComputeMinMax ignores addAlways objects and
       // the out-of-clip layer.
       return sceneContainer.getAllBounds();
   }
}
