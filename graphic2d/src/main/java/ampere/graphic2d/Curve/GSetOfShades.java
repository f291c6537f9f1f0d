/*
 * A Swing panel that hosts a GScene canvas and keeps an ordered array of GShadeUser objects laid
 * out side by side across the scene. Most public methods forward straight to the scene. The
 * panel's own logic is the shade array, which is grown or shrunk by copying into a new array, and
 * computePositions, which splits the horizontal range 0 to 1 into equal slots in array order. The
 * constructor builds default styles and number formats, pushes them to the scene, then adds the
 * scene's canvas. When autoResize is true, every shade added or removed re-runs the layout for all
 * shades.
 */
package ampere.graphic2d.Curve;

import ampere.graphic2d.GMinMaxListener;
import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GMouseMotionListener;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GObjectFinder;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;
import ampere.graphic2d.geom.GRectangleScreen;
import ampere.graphic2d.geom.GShadeUser;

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
 * Printing goes straight to the scene's print. The panel registers itself as the scene's min/max
 * listener.
 */
public class GSetOfShades extends JPanel implements GMinMaxListener, Printable {

    static int noPaint = 0;
    GScene scene2D;
    GStyle spotStyle;
    /**
     * Starts false. When true, each shade add, set or remove calls computePositions. The addShade
     * overload without an x range switches it on for good.
     */
    boolean autoResize = false;
    NumberFormat formatX;
    NumberFormat formatY;
    /**
     * Never null: it starts empty and is swapped for a freshly copied array on each change. The
     * index order sets each shade's slot from left to right in computePositions.
     */
    GShadeUser[] shades;

    public GSetOfShades() {
        // Must run first, because it installs the BorderLayout that the canvas is added into at
        // the end of the constructor.
        initComponents();
        // Allocated before any other call so that getShadeIndex and computePositions see a length
        // of zero rather than null.
        shades = new GShadeUser[0];
        scene2D = new GScene();
        scene2D.setFinder(GScene.FIND_FIRST_OBJECT);
        scene2D.addMinMaxListener(this);
        Font arial = new Font("Dialog", Font.PLAIN, 16);

        // BasicStroke reads this array as alternating drawn and skipped lengths: 4 on, 5 off. The
        // stroke is 0.5 wide, with a miter limit of 1.0 and a dash phase of 0. Only gridStyle uses
        // it.
        float[] dash1 = {4f, 5f};
        BasicStroke dashed = new BasicStroke(0.5f,
                BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER,
                1.0f, dash1, 0.0f);

        GStyle sceneStyle = new GStyle(Color.black, Color.white, Color.black,
                Color.red, Color.black, Color.blue, arial, Color.black);
        GStyle labelStyle = new GStyle(Color.red, Color.red, Color.black,
                Color.red, Color.black, Color.blue, arial, Color.red);

        GStyle unitsStyle = new GStyle(Color.black, Color.white, Color.black,
                Color.red, Color.black, Color.blue, arial, Color.black);

        GStyle gridStyle = new GStyle(Color.black, Color.black, Color.black, dashed);

        GStyle textStyle = new GStyle(arial, Color.black);

        // Kept in a field as well as sent to the scene, because addRectangle and addSpot apply it
        // to each rectangle they create.
        spotStyle = new GStyle(Color.black, Color.orange, Color.blue, null);

        // NumberFormat.getInstance is not guaranteed to return a DecimalFormat, hence the
        // instanceof check before applying a pattern. "0.###E0" gives scientific notation with up
        // to three fraction digits, so 1500 prints as "1.5E3".
        formatX = NumberFormat.getInstance();
        if (formatX instanceof DecimalFormat) {
            ((DecimalFormat) formatX).applyPattern("0.###E0");
        }
        // "0.##" keeps at most two decimals and drops trailing zeros: 3.14159 prints as "3.14",
        // and 2.0 prints as "2".
        formatY = NumberFormat.getInstance();
        if (formatY instanceof DecimalFormat) {
            ((DecimalFormat) formatY).applyPattern("0.##");
        }
        // Angles are in radians. The Y legend is turned a quarter turn (−π/2), and the Y labels by
        // −π/8, which is 22.5 degrees.
        double rotationYLegend = -(Math.PI / 2.);
        double rotationYLabels = -Math.PI / 8.;
        setSceneStyle(sceneStyle);
        setLabelStyle(labelStyle);
        setUnitsStyle(unitsStyle);
        setGridStyle(gridStyle);
        setTextStyle(textStyle);
        setSpotStyle(spotStyle);
        setFormatXUnits(formatX);
        setFormatYUnits(formatY);
        setRotationYLabel(rotationYLabels);
        setRotationYLegend(rotationYLegend);

        // Relies on the BorderLayout set in initComponents, so the canvas fills the centre of the
        // panel.
        add(scene2D.getCanvas(), BorderLayout.CENTER);
    }

    /**
     * Sets the preferred size on the scene rather than on the panel itself.
     */
    public void setPreferredSize(Dimension dim) {
        scene2D.setPreferredSize(dim);
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public void setLineBorder(GStyle gStyle) {
        scene2D.setLineBorder(gStyle);
    }

    /**
     * Recomputes the scale first and then repaints, so a single call both updates the scale and
     * redraws.
     */
    public void scaleAndRepaint() {
        scene2D._computeScale();
        scene2D.repaint();
    }

    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        return scene2D.print(g, pf, page);
    }

    public void computeScale() {
        scene2D._computeScale();
    }

    public void repaintCanvas() {
        scene2D.repaint();
    }

    public void setFinder(int type) {
        scene2D.setFinder(type);
    }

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

    public void enableHorizontalZoom(boolean enable, int height, int position, int space) {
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

    public final void setSceneStyle(GStyle style) {
        scene2D.setStyle(style);
    }

    public final void setGridStyle(GStyle gStyle) {
        scene2D.setGridStyle(gStyle);
    }

    public final void setTextStyle(GStyle gStyle) {
        scene2D.setTextStyle(gStyle);
    }

    /**
     * Rectangles created earlier keep the style object they were given. Only rectangles made later
     * by addRectangle or addSpot pick up the new style.
     */
    public final void setSpotStyle(GStyle gStyle) {
        spotStyle = gStyle;
        scene2D.setSpotStyle(gStyle);
    }

    public final void setLabelStyle(GStyle gStyle) {
        scene2D.setLabelStyle(gStyle);
    }

    public final void setUnitsStyle(GStyle gStyle) {
        scene2D.setUnitsStyle(gStyle);
    }

    public final void setFormatXUnits(NumberFormat format) {
        scene2D.setFormatXUnits(format);
    }

    public final void setFormatYUnits(NumberFormat format) {
        scene2D.setFormatYUnits(format);
    }

    public final void setRotationXLabel(double angle) {
        scene2D.setRotationXLabel(angle);
    }

    public final void setRotationYLabel(double angle) {
        scene2D.setRotationYLabel(angle);
    }

    public final void setRotationXLegend(double angle) {
        scene2D.setRotationXLegend(angle);
    }

    public final void setRotationYLegend(double angle) {
        scene2D.setRotationYLegend(angle);
    }

    public void setHUnitsAlignement(int x, int y) {
        scene2D.setHUnitsAlignement(x, y);
    }

    public void setVUnitsAlignement(int x, int y) {
        scene2D.setVUnitsAlignement(x, y);
    }

    public void setObjectFinder(GObjectFinder finder) {
        scene2D.setObjectFinder(finder);
    }

    public void initZoom() {
        scene2D.initZoom();
    }

    public void setLegendUp(String text) {
        scene2D.setLegendUp(text);
    }

    public void setLegendDown(String text) {
        scene2D.setLegendDown(text);
    }

    public void setLegendLeft(String text) {
        scene2D.setLegendLeft(text);
    }

    public void setLegendRight(String text) {
        scene2D.setLegendRight(text);
    }

    public void setMargins(int margeTop, int margeLeft, int margeBottom, int margeRight) {
        scene2D.setMargins(margeTop, margeLeft, margeBottom, margeRight);
    }

    public void setXMargeLabel(int xMargeLabels) {
        scene2D.setXMargeLabel(xMargeLabels);
    }

    public void setYMargeLabel(int yMargeLabels) {
        scene2D.setYMargeLabel(yMargeLabels);
    }

    public void addUnits() {
        scene2D.addUnits();
    }

    public void removeUnits() {
        scene2D.removeUnits();
    }

    public void addHorizontalUnits() {
        scene2D.addHorizontalUnits();
    }

    public void addHorizontalUnits(double[] xDivs, String[] xStrings) {
        scene2D.addHorizontalUnits(xDivs, xStrings);
    }

    public void removeHorizontalUnits() {
        scene2D.removeHorizontalUnits();
    }

    public void addVerticalUnits() {
        scene2D.addVerticalUnits();
    }

    public void addVerticalUnits(double[] yDivs, String[] yStrings) {
        scene2D.addVerticalUnits(yDivs, yStrings);
    }

    public void removeVerticalUnits() {
        scene2D.removeVerticalUnits();
    }

    public void addGridAndUnits(double xMin, double xMax, double yMin, double yMax,
            double[] xDivs, double[] yDivs, String[] xStrings, String[] yStrings) {
        scene2D.addGridAndUnits(xMin, xMax, yMin, yMax, xDivs, yDivs, xStrings, yStrings);
    }

    public void addGridAndUnits(double xMin, double xMax, double yMin, double yMax,
            double[] xDivs, double[] yDivs) {
        scene2D.addGridAndUnits(xMin, xMax, yMin, yMax, xDivs, yDivs);
    }

    public void addGridAndUnits(double xMin, double xMax, double yMin, double yMax) {
        scene2D.addGridAndUnits(xMin, xMax, yMin, yMax);
    }

    public void removeGridAndUnits() {
        scene2D.removeGridAndUnits();
    }

    public void recomputeGridAndUnits() {
        scene2D.recomputeGridAndUnits();
    }

// GRID
    public void addGrid(double xMin, double xMax, double yMin, double yMax,
            double[] xDivs, double[] yDivs, String[] xStrings, String[] yStrings) {
        // These addGrid overloads make exactly the same scene calls as the matching
        // addGridAndUnits overloads above.
        scene2D.addGridAndUnits(xMin, xMax, yMin, yMax, xDivs, yDivs, xStrings, yStrings);
    }

    public void addGrid(double xMin, double xMax, double yMin, double yMax,
            double[] xDivs, double[] yDivs) {
        scene2D.addGridAndUnits(xMin, xMax, yMin, yMax, xDivs, yDivs);
    }

    public void addGrid(double xMin, double xMax, double yMin, double yMax) {
        scene2D.addGridAndUnits(xMin, xMax, yMin, yMax);
    }

    public void addXScales(double[] xpos, double[] ypos, String[] strings) {
    }

    public void addYScales(double[] xpos, double[] ypos, String[] strings) {
    }

    public void moveZoom(double dx, double dy) {
        scene2D.moveZoom(dx, dy);
    }

    public void computeMinMax() {
    }

// uses setMinMax() of GScene class
    public void setMinMax(double xMin, double xMax, double yMin, double yMax) {
        if (xMax < xMin) { // permutation
            double x = xMin;
            xMin = xMax;
            xMax = x;
        }
        if (yMax < yMin) { // permutation
            double y = yMin;
            yMin = yMax;
            yMax = y;
        }
// avoid infinite curves or points
        if (xMin == xMax) {
            xMax = xMin + 1.;
        }
        if (yMin == yMax) {
            yMax = yMin + 1.;
        }
        scene2D.setMinMax(xMin, xMax, yMin, yMax);
    }

    public void add(GObject gObject) {
        scene2D.add(gObject);
    }

    public void addAlways(GObject gObject) {
        scene2D.addAlways(gObject);
    }

    /**
     * Starts from spotStyle and then overrides only the fill colour. Text is aligned left and up.
     * The rectangle is returned so the caller can later pass it to removeSpot.
     */
    public GRectangleScreen addRectangle(double xPos, double yPos, final int width,
            final int height, final Color color) {

        GRectangleScreen grectangle = new GRectangleScreen(true, true, true, false, false);
        grectangle.setDimensions(xPos, yPos, width, height);
        grectangle.setStyle(spotStyle);
        grectangle.setNormalFillColor(color);
        grectangle.setTextAlignement(GRectangleScreen.LEFT, GRectangleScreen.UP);
        grectangle.setSelectable(true);
        scene2D.add(grectangle);
        return grectangle;
    }

    /**
     * Fixed size of 8 by 8, with text centred both ways. It shares spotStyle with addRectangle.
     */
    public GRectangleScreen addSpot(double xPos, double yPos) {
        GRectangleScreen gSpot = new GRectangleScreen(true, true, true, false, false);
        gSpot.setDimensions(xPos, yPos, 8, 8);
        gSpot.setStyle(spotStyle);
        gSpot.setTextAlignement(GRectangleScreen.MIDDLE, GRectangleScreen.MIDDLE);
        gSpot.setSelectable(true);
// is added to the scene
        scene2D.add(gSpot);
        return gSpot;
    }

    public void addSpot(GRectangleScreen gSpot) {
        scene2D.add(gSpot);
    }

    public void removeSpots(GRectangleScreen[] gSpots) {
        scene2D.remove(gSpots);
    }

    public void removeSpot(GRectangleScreen gSpot) {
        scene2D.remove(gSpot);
    }

    /**
     * The shade is appended at the end and also added to the scene. With autoResize on and two
     * shades already present, a third one re-lays all of them into [0, 1/3], [1/3, 2/3] and [2/3,
     * 1].
     */
    public void addShade(GShadeUser gShade) {
        GShadeUser[] newShades = new GShadeUser[shades.length + 1];
        System.arraycopy(shades, 0, newShades, 0, shades.length);
        newShades[shades.length] = gShade;
        shades = newShades;
        scene2D.add(gShade);
        if (autoResize) {
            computePositions();
        }
    }

    public GShadeUser addShade(double[] yValues, double[] values,
            Color bgColor, Color color) {
        // Set before the test below, so that test is always true here. Every later add or remove
        // through any method will re-lay the shades.
        autoResize = true;
        GShadeUser[] newShades = new GShadeUser[shades.length + 1];
        System.arraycopy(shades, 0, newShades, 0, shades.length);
        // The 0 to 1 range is only a placeholder. computePositions replaces it with this shade's
        // equal slot straight away.
        GShadeUser gShade = new GShadeUser(0., 1., yValues, color, values);
        gShade.setMargins(5, 5);
        gShade.setBackground(bgColor);
        newShades[shades.length] = gShade;
        shades = newShades;
        scene2D.add(gShade);
        if (autoResize) {
            computePositions();
        }
        return gShade;
    }

    /**
     * The given xMin and xMax stay in effect only while autoResize is false. Otherwise
     * computePositions overwrites them.
     */
    public GShadeUser addShade(double xMin, double xMax, double[] yValues, double[] values,
            Color bgColor, Color color) {
        GShadeUser[] newShades = new GShadeUser[shades.length + 1];
        System.arraycopy(shades, 0, newShades, 0, shades.length);
        GShadeUser gShade = new GShadeUser(xMin, xMax, yValues, color, values);
        gShade.setMargins(5, 5);
        gShade.setBackground(bgColor);
        newShades[shades.length] = gShade;
        shades = newShades;
        scene2D.add(gShade);
        if (autoResize) {
            computePositions();
        }
        return gShade;
    }

    /**
     * Appends to the shades already held instead of replacing them. Each new shade is added to the
     * scene in order, and the layout runs once at the end. A null array throws
     * NullPointerException on gShades.length.
     */
    public void setShades(GShadeUser[] gShades) {
        GShadeUser[] newShades = new GShadeUser[shades.length + gShades.length];
        System.arraycopy(shades, 0, newShades, 0, shades.length);
        for (int i = 0; i < gShades.length; i++) {
            newShades[shades.length + i] = gShades[i];
            scene2D.add(gShades[i]);
        }
        shades = newShades;
        if (autoResize) {
            computePositions();
        }
    }

    /**
     * Matches by identity. A shade that is not in the array leaves both the array and the scene
     * untouched. The slots are recomputed before the shade is taken out of the scene.
     */
    public void removeShade(GShadeUser gShade) {
        int index = getShadeIndex(gShade);
        if (index >= 0) {
            GShadeUser[] newShades = new GShadeUser[shades.length - 1];
            System.arraycopy(shades, 0, newShades, 0, index);
            System.arraycopy(shades, index + 1, newShades, index,
                    shades.length - index - 1);
            shades = newShades;
            if (autoResize) {
                computePositions();
            }
            scene2D.remove(gShade);
        }
    }

    /**
     * Compares with ==, not equals, and returns the first match. If the same object was added
     * twice, only its first index is found. Returns −1 when the shade is absent.
     */
    public int getShadeIndex(GShadeUser gShade) {
        int index = -1;
        for (int i = 0; i < shades.length; i++) {
            if (shades[i] == gShade) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Empties the array without calling computePositions, since there are no shades left to place.
     */
    public void removeAllShades() {
        scene2D.removeAllInClip();
        shades = new GShadeUser[0];
    }

    // splits the range [0, 1] evenly among the shades
    public void computePositions() {
        // With an empty array, width becomes 1/0, which is Infinity, but the loop never runs, so
        // nothing is set. With 4 shades, width is 0.25 and shade 2 gets [0.5, 0.75].
        double[] xMin = new double[shades.length];
        double[] xMax = new double[shades.length];
        double width = 1. / shades.length;
        for (int i = 0; i < shades.length; i++) {
            xMin[i] = width * i;
            xMax[i] = width * (i + 1);
            shades[i].setPosition(xMin[i], xMax[i]);
        }
    }

    public void computeGrid() {
        scene2D.recomputeGridAndUnits();
    }


    /**
     * Registers a resize listener and installs the BorderLayout that the constructor relies on.
     */
    private void initComponents() {
        addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        setLayout(new BorderLayout());
    }

    private void formComponentResized(ComponentEvent evt) {
    }

    /**
     * The new bounds are not read. The call only makes the scene recompute its grid and units.
     */
    public void changeXYMinXYmax(double xMin, double xMax, double yMin, double yMax) {
        computeGrid();
    }

}
