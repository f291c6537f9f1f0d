/*
 * Labelled callout built from three children: a frame rectangle and a text share a centre point,
 * and a four-point polyline joins that centre to a separate origin point. setGLocation places all
 * three. The double-argument _move shifts the frame and text while the origin stays fixed, and
 * both methods rebuild the leader line from lineCoords. scale sizes the frame to the text before
 * the inherited scale runs.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;

import java.awt.geom.Rectangle2D;

public class GAnnotation extends GObject {

    public static int MIDDLE = 0;
    public static int MIN = 1;
    public static int MAX = 2;
    GRectangleScreen cadre;
    GText gText;
    GCurve gLines;
    double xCenter = 0;
    double yCenter = 0;
    /**
     * Four x, y pairs for the leader: the origin, a point at half height above or below it, the
     * point under the centre at that same half height, and the centre. For example, origin (0, 0)
     * and centre (10, 4) give (0, 0), (0, 2), (10, 2), (10, 4).
     */
    double[] lineCoords = new double[8];
    int xAlignement = 0;
    int yAlignement = 0;
    int height = 20;
    int width = 5;
    int xOfset = 0;
    int yOfset = 0;
    int xFinalOfset = 0;
    int yFinalOfset = 0;
    GStyle annotationStyle = null;
    GStyle cadreStyle = null;

    public GAnnotation(String text) {
        super(false, false, true, false, false);
        cadre = new GRectangleScreen(true, false, true, false, false);
        cadre.setTextAlignement(1, 1);
        add(cadre);
        gText = new GText(text, true, false, true, false, false);

        gText.setTextAlignement(1, 1);
        add(gText);
        gLines = new GCurve(true, false, true, false, false);
        add(gLines);
    }

    public void setGLocation(double xCenter, double yCenter, double xOrigin, double yOrigin) {
        this.xCenter = xCenter;
        this.yCenter = yCenter;
        // The origin is kept in the inherited xOriginTextUser/yOriginTextUser so that _move can
        // rebuild the line later.
        xOriginTextUser = xOrigin;
        yOriginTextUser = yOrigin;
        lineCoords[0] = xOrigin;
        lineCoords[1] = yOrigin;
        lineCoords[2] = xOrigin;
        lineCoords[3] = (yCenter + yOrigin) / 2;
        lineCoords[4] = xCenter;
        lineCoords[5] = (yCenter + yOrigin) / 2;
        lineCoords[6] = xCenter;
        lineCoords[7] = yCenter;
        cadre.setOrigin(xCenter, yCenter);
        gText.xOrigin = xCenter;
        gText.yOrigin = yCenter;
        // setGCoords takes x and y separately, so the interleaved pairs are split into two arrays.
        gLines.setGCoords(new double[] {lineCoords[0], lineCoords[2], lineCoords[4], lineCoords[6]},
                new double[] {lineCoords[1], lineCoords[3], lineCoords[5], lineCoords[7]});
    }

    public void setOfset(int xOfset, int yOfset) {
        gText.setOfset(xOfset, yOfset);
        cadre.setOfset(xOfset, yOfset);
    }

    public void setAlignement(int xAlignement, int yAlignement) {
        this.xAlignement = xAlignement;
        this.yAlignement = yAlignement;
        gText.setTextAlignement(xAlignement, yAlignement);
        cadre.setTextAlignement(xAlignement, yAlignement);
    }

    public void update() {
    }

    public void setCadreStyle(GStyle style) {
        cadreStyle = style;
    }

    public void setAnnotationStyle(GStyle style) {
        annotationStyle = style;
    }

    public void scale(GScene gScene) {
        // The frame takes the text's measured width and height, so it wraps the label.
        cadre.setGSize(gText.textWidth, gText.textHeight);
        super.scale(gScene);

    }

    public void _move(int x, int y) {

    }

    /**
     * The origin stays put while the centre moves, so the horizontal leg shifts to the new half
     * height and the leader stretches. The line is rescaled at once when a scene is attached,
     * because its coordinates changed after the last scale.
     */
    public void _move(double x, double y) {
        xCenter += x;
        yCenter += y;
        cadre._move(x, y);
        gText._move(x, y);
        lineCoords[0] = xOriginTextUser;
        lineCoords[1] = yOriginTextUser;
        lineCoords[2] = xOriginTextUser;
        lineCoords[3] = (yCenter + yOriginTextUser) / 2;
        lineCoords[4] = xCenter;
        lineCoords[5] = (yCenter + yOriginTextUser) / 2;
        lineCoords[6] = xCenter;
        lineCoords[7] = yCenter;
        gLines.setGCoords(new double[] {lineCoords[0], lineCoords[2], lineCoords[4], lineCoords[6]},
                new double[] {lineCoords[1], lineCoords[3], lineCoords[5], lineCoords[7]});
        if (gScene != null) {
            gLines.scale(gScene);
        }

    }

    /**
     * Bounds come from the frame alone and do not include the leader line.
     */
    public Rectangle2D getBounds() {
        return cadre.getBounds();
    }
}
