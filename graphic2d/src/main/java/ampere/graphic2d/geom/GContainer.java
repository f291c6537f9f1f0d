/*
 * Rectangle object that resizes itself on each scale to the scene's current visible screen area,
 * so it follows zoom and panel resizing. The no-argument and GStyle constructors pass false for
 * every draw, fill, visible, selected and rollover flag; the GStyle one only adds a style.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;

import java.awt.geom.Rectangle2D;

public class GContainer extends GObject {

    Rectangle2D.Float rectangle;

    public GContainer() {
        super(false, false, false, false, false);
        rectangle = new Rectangle2D.Float();
        shape = rectangle;
    }

    public GContainer(boolean draw, boolean fill, boolean visible,
            boolean selected, boolean rollover) {
        super(draw, fill, visible, selected, rollover);
        rectangle = new Rectangle2D.Float();
        shape = rectangle;
    }

    public GContainer(GStyle gStyle) {
        super(false, false, false, false, false);
        rectangle = new Rectangle2D.Float();
        shape = rectangle;
        setStyle(gStyle);
    }

    // covers the visible area of the scene
    public void scale(GScene gScene) {
        double xLeft = gScene.getVisibleScreenLeft();
        double xRight = gScene.getVisibleScreenRight();
        double yBottom = gScene.getVisibleScreenBottom();
        double yTop = gScene.getVisibleScreenTop();
        // The corner is placed on the bottom edge and the height is top minus bottom, as the scene
        // reports them.
        rectangle.setRect(xLeft, yBottom, xRight - xLeft, yTop - yBottom);
        super.scale(gScene);
    }
}
