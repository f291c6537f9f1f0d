/*
 * Ellipse object defined by a world-space centre and world radii; the centre is kept in the
 * inherited xOriginTextUser/yOriginTextUser. scale converts centre and radii to screen units
 * through the scene, applies the offsets and rewrites the float ellipse frame that serves as the
 * shape. The min, max and bounds getters read that frame, so they reflect the last scale call.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

public class GCircle extends GObject {

    Ellipse2D.Float ellipse;
    public double xRayon = 0;
    public double yRayon = 0;
    double xRayOfset = 0;
    double yRayOfset = 0;
    double xOriginScreen;
    double yOriginScreen;

    public GCircle() {
        ellipse = new Ellipse2D.Float();
        super.shape = ellipse;
    }

    public GCircle(boolean draw, boolean fill, boolean visible,
            boolean selected, boolean rollover) {
        super(draw, fill, visible, selected, rollover);
        ellipse = new Ellipse2D.Float();
        super.shape = ellipse;
    }

    public GCircle(double xOrigin, double yOrigin) {
        ellipse = new Ellipse2D.Float();
        super.shape = ellipse;
        setGLocation(xOrigin, yOrigin);
    }

    public GCircle(double xOrigin, double yOrigin, double xRayon,
            double yRayon) {
        ellipse = new Ellipse2D.Float();
        super.shape = ellipse;
        setGLocation(xOrigin, yOrigin);
        setGSize(xRayon, yRayon);
    }

    public void setGLocation(double xOrigin, double yOrigin) {
        xOriginTextUser = xOrigin;
        yOriginTextUser = yOrigin;
    }

    public void setGSize(double xRayon, double yRayon) {
        this.xRayon = xRayon;
        this.yRayon = yRayon;
    }

    /**
     * Screen-space padding added to the radii in scale; the int arguments are stored as doubles.
     */
    public void setRayOfset(int xRayOfset, int yRayOfset) {
        this.xRayOfset = xRayOfset;
        this.yRayOfset = yRayOfset;
    }

    public double getMinX() {
        return ellipse.getMinX();
    }

    public double getMaxX() {
        return ellipse.getMaxX();
    }

    public double getMinY() {
        return ellipse.getMinY();
    }

    public double getMaxY() {
        return ellipse.getMaxY();
    }

    public void scale(GScene gScene) {
        xOriginScreen = gScene.getDXLocalCoordinates(xOriginTextUser + xMove) + xOfset;
        yOriginScreen = gScene.getDYLocalCoordinates(yOriginTextUser + yMove) + yOfset;
        // The radii go through the scene's size conversion rather than its position conversion, so
        // they follow the zoom but not the centre's location.
        double xRay = gScene.getDeltaXLocalSize(xRayon);
        double yRay = gScene.getDeltaYLocalSize(yRayon);

        // Horizontally the frame starts at centre minus radius minus padding and is twice radius
        // plus padding wide: centre 100, radius 20 and padding 3 give x 77 and width 46. The
        // vertical side is built from the same terms, with yRay entering with the opposite sign.
        ellipse.setFrame(xOriginScreen - xRay - xRayOfset, yOriginScreen
                + yRay - yRayOfset, 2 * (xRay + xRayOfset), 2
                * (yRayOfset - yRay));
        super.scale(gScene);
    }

    /**
     * Turns a screen x into a world x after removing xOfset, which the int cast truncates toward
     * zero first.
     */
    public double getXWorldCoord(int x) {
        return gScene.getXWorldCoordinates((x - (int) xOfset));
    }

    public double getYWorldCoord(int y) {
        return gScene.getYWorldCoordinates((y - (int) yOfset));
    }

    public Rectangle getBounds() {
        if (shape != null) {
            return shape.getBounds();
        }
        return null;
    }
}
