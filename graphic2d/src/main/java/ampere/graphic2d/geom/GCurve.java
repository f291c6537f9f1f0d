/*
 * Turns two parallel arrays of world coordinates into a polyline. setGCoords stores the arrays,
 * and each scale(GScene) rebuilds the GeneralPath, which is also the inherited shape, through the
 * scene's world-to-local conversion, then hands over to the inherited scaling.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.geom.GeneralPath;

/**
 * Courbe : une ligne brisée passant par des points en coordonnées du monde.
 */
public class GCurve extends GObject {

    GeneralPath path;
    double[] xCoords = new double[0];
    double[] yCoords = new double[0];

    public GCurve(boolean draw, boolean fill, boolean visible,
            boolean selected, boolean rollover) {
        super(draw, fill, visible, selected, rollover);
        path = new GeneralPath();
        shape = path;
    }

    public GCurve(double[] x, double[] y, boolean draw, boolean fill,
            boolean visible, boolean selected, boolean rollover) {
        this(draw, fill, visible, selected, rollover);
        setGCoords(x, y);
    }

    public void setGCoords(double[] x, double[] y) {
        xCoords = x;
        yCoords = y;
    }

    @Override
    public void scale(GScene gScene) {
        path.reset();
        // Extra entries in the longer array are ignored, and with no points the path stays empty.
        int nbPoints = Math.min(xCoords.length, yCoords.length);
        for (int i = 0; i < nbPoints; i++) {
            // The move is added in world units before conversion; the offset is added in local
            // units after it.
            double x = gScene.getDXLocalCoordinates(xCoords[i] + xMove) + xOfset;
            double y = gScene.getDYLocalCoordinates(yCoords[i] + yMove) + yOfset;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        super.scale(gScene);
    }
}
