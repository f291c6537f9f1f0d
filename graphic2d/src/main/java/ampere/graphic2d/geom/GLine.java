/*
 * Keeps a line segment given by two world points and, on each scale call, converts both ends
 * through the scene into screen coordinates held in a Line2D that also serves as the object's
 * shape. The start point lives in the inherited xOriginTextUser/yOriginTextUser fields and the end
 * point in x2/y2. Both ends get the same xMove/yMove shift before conversion and the same
 * xOfset/yOfset after it. Every Shape query delegates to that Line2D, so its answers reflect the
 * screen coordinates from the most recent scale, not the values last passed to setGCoords.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class GLine extends GObject implements Shape {
    Line2D.Double line;
    double x2; // end point
    double y2;
    double xOriginScreen;
    double yOriginScreen;

    public GLine() {
        line = new Line2D.Double();
        shape = line;
    }

    public GLine(double xOrigin, double yOrigin, double x2, double y2) {
        line = new Line2D.Double();
        shape = line;
        this.setGCoords(xOrigin, yOrigin, x2, y2);
    }

    /**
     * Only records world coordinates; the drawn line keeps its old screen ends until scale runs
     * again.
     */
    public void setGCoords(double xOrigin, double yOrigin, double x2, double y2) {
        xOriginTextUser = xOrigin;
        yOriginTextUser = yOrigin;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Always false, since this overload performs no hit test.
     */
    public boolean contains(GObject p) {
        return false;
    }

    @Override
    public void scale(GScene gScene) {
        // The start point is kept in xOriginScreen/yOriginScreen as well as in the line.
        xOriginScreen = gScene.getDXLocalCoordinates(xOriginTextUser + xMove) + xOfset;
        yOriginScreen = gScene.getDYLocalCoordinates(yOriginTextUser + yMove) + yOfset;
        line.x1 = xOriginScreen;
        line.y1 = yOriginScreen;
        line.x2 = gScene.getDXLocalCoordinates(x2 + xMove) + xOfset;
        line.y2 = gScene.getDYLocalCoordinates(y2 + yMove) + yOfset;
        super.scale(gScene);
    }

    public Rectangle getBounds() {
        return line.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return line.getBounds2D();
    }

    /**
     * A Line2D encloses no area, so the contains overloads of Line2D return false for any
     * argument, and hit testing a line has to use intersects.
     */
    public boolean contains(double x, double y) {
        return line.contains(x, y);
    }

    public boolean contains(Point2D p) {
        return line.contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return line.intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return line.intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return line.contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return line.contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return line.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return line.getPathIterator(at, flatness);
    }

}
