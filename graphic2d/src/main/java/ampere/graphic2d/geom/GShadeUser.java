/*
 * Paints a vertical stack of horizontal bands between consecutive yValues, each filled with the
 * base colour at an opacity taken from values. Optional thin spot markers can be centred in chosen
 * bands. The constructor builds one rectangle and one colour per band, and setValues reuses them.
 * scale rewrites the bands in screen coordinates, together with the spot strips, the background
 * clearing area and the overall bounding rectangle. paint fills the bands in order and then the
 * visible spots on top, and getLineSpotForValue finds the spot under a point, first by screen
 * position and then by world position.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.Curve.LineSpot;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;
import ampere.util.primitives.Point2d;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class GShadeUser extends GObject {
    Rectangle rectangle;
    public double[] yValues;
    Rectangle2D.Double[] rectangles;
    double[] values;
    Color[] colors;

    LineSpot[] lineSpots;
    Rectangle2D.Double[] rectangles_spots;

    int left = 0;
    int right = 0;
    int spotHeight = 2;
    int range = 20;

    double xMin;
    double xMax;
    double yMin;
    double yMax;
    double xMinScreen;
    double xMaxScreen;
    double[] yScreenValues;

    int iXMinScreen = 0;
    int iYMinScreen = 0;
    int widthScreen = 0;
    int heightScreen = 0;

    Color bgColor;
    Color baseColor;
    float color_r;
    float color_g;
    float color_b;

    boolean spotVisible = true;


    /**
     * values and yValues each need at least one more entry than there are bands. Band i spans
     * yValues[i] to yValues[i+1] with opacity values[i+1], so values[0] sets no colour. Each
     * opacity used must lie in 0 to 1, or the float Color constructor throws
     * IllegalArgumentException.
     */
    public GShadeUser(double xMin, double xMax, double[] yValues, Color baseColor, double[] values) {
        super(false, true, false, false, false);
        this.xMin = xMin;
        this.xMax = xMax;
        yMin = yValues[0];
        yMax = yValues[yValues.length - 1];
        this.yValues = yValues;
        this.baseColor = baseColor;
        this.values = values;
        yScreenValues = new double[values.length];
        rectangle = new Rectangle();
        shape = rectangle;

        this.lineSpots = new LineSpot[0];
        rectangles_spots = new Rectangle2D.Double[0];

        float[] comp = baseColor.getColorComponents(null);
        color_r = comp[0];
        color_g = comp[1];
        color_b = comp[2];
        rectangles = new Rectangle2D.Double[values.length - 1];
        colors = new Color[values.length - 1];
        double width = (xMax - xMin);
        double oldY = yValues[0];
        // create rectangles once for all.
        for (int i = 0; i < values.length - 1; i++) {
            double y = yValues[i + 1];
            rectangles[i] = new Rectangle2D.Double(xMin, y, width, y - oldY);
            oldY = y;
            colors[i] = new Color(color_r, color_g, color_b, (float) values[i + 1]);
        }
    }

    /**
     * Only stored; the bands move at the next scale or setValues.
     */
    public void setPosition(double xMin, double xMax) {
        this.xMin = xMin;
        this.xMax = xMax;
    }

    /**
     * The band count is fixed by the constructor, so the new arrays need at least
     * rectangles.length + 1 entries. Colours are rebuilt from the components read in the
     * constructor; the new baseColor is only stored.
     */
    public void setValues(double[] yValues, Color baseColor, double[] values) {
        this.yValues = yValues;
        this.baseColor = baseColor;
        this.values = values;
        double width = (xMax - xMin);
        double oldY = yValues[0];
        // modify rectangles once for all.
        for (int i = 0; i < rectangles.length; i++) {
            double y = yValues[i + 1];
            rectangles[i].setRect(xMin, y, width, y - oldY);
            oldY = y;
            colors[i] = new Color(color_r, color_g, color_b, (float) values[i + 1]);
        }
    }

    /**
     * Each spot copies the full band at its xIndex, and the shape becomes a thin strip only at the
     * next scale. Unlike createSpotLines, a null array throws here.
     */
    public void setSpotValues(LineSpot[] lineSpots) {
        this.lineSpots = lineSpots;
        rectangles_spots = new Rectangle2D.Double[lineSpots.length];
        for (int i = 0; i < lineSpots.length; i++) {
            rectangles_spots[i] = new Rectangle2D.Double();
            rectangles_spots[i].setRect(rectangles[lineSpots[i].xIndex]);
        }
    }

    public void setMargins(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public void setBackground(Color color) {
        this.bgColor = color;
    }

    public void createSpotLines(LineSpot[] lineSpots) {
        this.lineSpots = lineSpots;
        if (lineSpots != null) {
            rectangles_spots = new Rectangle2D.Double[lineSpots.length];
            for (int i = 0; i < lineSpots.length; i++) {
                Rectangle2D.Double rectangle = rectangles[lineSpots[i].xIndex];
                rectangles_spots[i] = new Rectangle2D.Double(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            }
        }
    }

    /**
     * Needs lineSpots and rectangles_spots of equal length, as set by setSpotValues or
     * createSpotLines.
     */
    public void updateSpotLines() {
        for (int i = 0; i < lineSpots.length; i++) {
            Rectangle2D.Double rectangle = rectangles[lineSpots[i].xIndex];
            rectangles_spots[i] = new Rectangle2D.Double(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        }
    }

    public int getLineSpotForValue(Point pScreen, Point2d pWorld, double tolerance) {
        int spot = -1;
        // The screen test is inclusive at both strip edges and returns the first match, so
        // overlapping strips resolve to the lower index.
        for (int i = 0; i < rectangles_spots.length; i++) { // first check screen coordinates
            if (pScreen.y >= rectangles_spots[i].y && pScreen.y <= rectangles_spots[i].y + rectangles_spots[i].height) {
                return i;
            }
        }
        // then check world coordinates against the band centers
        for (int i = 0; i < rectangles_spots.length; i++) {
            int iLevelAbove = lineSpots[i].xIndex;
            // Band k lies between yValues[k] and yValues[k+1], so this is the band's world
            // midpoint, and the tolerance is in world units. With no hit in either pass the result
            // stays -1.
            double dMax = (yValues[iLevelAbove] + yValues[iLevelAbove + 1]) / 2;
            if (pWorld.y >= dMax - tolerance && pWorld.y <= dMax + tolerance) {
                return i;
            }
        }
        return spot;
    }

    public void paint(Graphics2D g2) {
        // Clears only the area computed in the last scale, so scale must run before the first
        // paint for this to cover the bands.
        if (bgColor != null) {
            g2.setBackground(bgColor);
            g2.clearRect(iXMinScreen, iYMinScreen, widthScreen, heightScreen);
        }
        g2.setComposite(AlphaComposite.SrcOver);
        for (int i = 0; i < rectangles.length; i++) {
            g2.setPaint(colors[i]);
            g2.fill(rectangles[i]);
        }
        if (lineSpots != null) {
            // Spots are filled after all bands so they are drawn over them; invisible spots keep
            // their rectangles but are skipped.
            for (int i = 0; i < lineSpots.length; i++) {
                if (lineSpots[i].visible) {
                    g2.setPaint(lineSpots[i].color);
                    g2.fill(rectangles_spots[i]);
                }
            }
        }
    }

    @Override
    public void scale(GScene gScene) {
        // Margins are pixels trimmed inside the scene extent of xMin to xMax.
        xMinScreen = gScene.getDXLocalCoordinates(xMin) + left;
        xMaxScreen = gScene.getDXLocalCoordinates(xMax) - right;
        double dWidth = (xMaxScreen - xMinScreen);

        iXMinScreen = (int) xMinScreen;
        widthScreen = (int) (xMaxScreen - xMinScreen);

        // The scene writes the screen positions of yValues into the preallocated yScreenValues,
        // which has values.length entries.
        gScene.getDYLocalCoordinates(yValues, yScreenValues);

        double dOldY = yScreenValues[0];
        // The height dOldY - dLocalY is positive when screen y falls as world y rises. Screen
        // values {500, 400, 250} give band 0 at y 400 with height 100, and band 1 at y 250 with
        // height 150.
        for (int i = 0; i < rectangles.length; i++) {
            double dLocalY = yScreenValues[i + 1];
            rectangles[i].setRect(xMinScreen, dLocalY, dWidth, dOldY - dLocalY);
            dOldY = dLocalY;
        }
        if (lineSpots != null) {
            for (int i = 0; i < lineSpots.length; i++) {
                Rectangle2D.Double rect = rectangles[lineSpots[i].xIndex];
                // Each spot strip is spotHeight tall and centred in its band; spotHeight / 2 is
                // integer division, so with 2 the strip starts 1 pixel above the middle.
                // rectangles_spots must have been created with as many entries as lineSpots.
                rectangles_spots[i].setRect(rect.x, rect.y + (rect.height / 2) - spotHeight / 2, rect.width, spotHeight);
            }
        }
        // Using the screen values from the example above, the cleared area starts at y 250 with
        // height 250.
        iYMinScreen = (int) yScreenValues[yScreenValues.length - 1];
        heightScreen = (int) yScreenValues[0] - iYMinScreen;

        // yScreenValues[rectangles.length] is the last entry, so the shape covers the same area as
        // the bands, truncated to int.
        rectangle.setLocation((int) xMinScreen, (int) yScreenValues[rectangles.length]);
        rectangle.setSize(widthScreen, (int) (yScreenValues[0] - yScreenValues[rectangles.length]));
        super.scale(gScene);
    }

    public double getXWorldCoord(int x) {
        return gScene.getXWorldCoordinates(x - (int) xOfset);
    }

    public double getYWorldCoord(int y) {
        return gScene.getYWorldCoordinates(y - (int) yOfset);
    }

    /**
     * Unlike the int shape, returns the unrounded screen extent from the last scale; before any
     * scale it is all zeros.
     */
    @Override
    public Rectangle2D getBounds() {
        double y = yScreenValues[yScreenValues.length - 1];
        double height = yScreenValues[0] - yScreenValues[yScreenValues.length - 1];
        Rectangle2D.Double bounds = new Rectangle2D.Double(xMinScreen, y, xMaxScreen - xMinScreen, height);
        return bounds;
    }
}
