/*
 * Builds a grid as one GeneralPath, which is also the inherited shape. scale(GScene) converts the
 * bounds and each division from world to local coordinates. It draws one vertical segment per x
 * division spanning yMin to yMax and one horizontal segment per y division spanning xMin to xMax,
 * then calls the inherited scaling. Divisions are used as given, without any check against the
 * bounds.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.geom.GeneralPath;

/**
 * Quadrillage : une ligne verticale à chaque division en x (de yMin à yMax) et
 * une ligne horizontale à chaque division en y (de xMin à xMax).
 */
public class GGrid extends GObject {

    GeneralPath path;
    double xMin, xMax, yMin, yMax;
    double[] xDivs;
    double[] yDivs;

    public GGrid(double xMin, double xMax, double yMin, double yMax,
            double[] xDivs, double[] yDivs) {
        path = new GeneralPath();
        shape = path;
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.xDivs = xDivs;
        this.yDivs = yDivs;
    }

    @Override
    public void scale(GScene gScene) {
        // Each rescale starts from an empty path, so repeated calls do not pile up segments.
        path.reset();
        double top = gScene.getDYLocalCoordinates(yMax);
        double bottom = gScene.getDYLocalCoordinates(yMin);
        // Each division adds one moveTo and one lineTo, so two x divisions and one y division give
        // six path points.
        for (int i = 0; i < xDivs.length; i++) {
            double x = gScene.getDXLocalCoordinates(xDivs[i]);
            path.moveTo(x, bottom);
            path.lineTo(x, top);
        }
        double left = gScene.getDXLocalCoordinates(xMin);
        double right = gScene.getDXLocalCoordinates(xMax);
        for (int i = 0; i < yDivs.length; i++) {
            double y = gScene.getDYLocalCoordinates(yDivs[i]);
            path.moveTo(left, y);
            path.lineTo(right, y);
        }
        super.scale(gScene);
    }
}
