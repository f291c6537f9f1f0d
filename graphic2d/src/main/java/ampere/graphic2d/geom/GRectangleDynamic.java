/*
 * Places a screen rectangle whose four edges are each measured from a chosen reference in the
 * scene: a full screen edge, the screen centre, or a visible (usable) screen edge. setCoords
 * stores the edge distances and a four-entry flag array ordered top, left, bottom, right, which
 * matches the order of coords. scale then turns each distance plus its reference into a screen
 * position and fills the rectangle shape. It also derives a text anchor from the alignment
 * settings and converts that anchor back to world units. The public preset arrays cover common
 * flag combinations.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;
import ampere.graphic2d.InsetsDouble;

import java.awt.geom.Rectangle2D;

public class GRectangleDynamic extends GObject {
    public static int REF = 0;

    /**
     * Presets follow the order top, left, bottom, right. In this one the vertical edges follow the
     * visible screen top and bottom, while both horizontal edges are measured from the left screen
     * edge.
     */
    public static int[] LEFT__USABLE_FLAGS = {UP_USABLE, LEFT, DOWN_USABLE, LEFT};
    public static int[] LEFT__CENTER_FLAGS = {CENTER, LEFT, CENTER, LEFT};
    public static int[] LEFT_USABLE__USABLE_FLAGS = {UP_USABLE, LEFT_USABLE, DOWN_USABLE, LEFT_USABLE};
    public static int[] LEFT__ABSOLUTE_FLAGS = {ABSOLUTE, LEFT, ABSOLUTE, LEFT};

    public static int[] RIGHT__USABLE_FLAGS = {UP_USABLE, RIGHT, DOWN_USABLE, RIGHT};
    public static int[] RIGHT_USABLE__USABLE_FLAGS = {UP_USABLE, RIGHT_USABLE, DOWN_USABLE, RIGHT_USABLE};
    public static int[] RIGHT__CENTER_FLAGS = {CENTER, RIGHT, CENTER, RIGHT};
    public static int[] RIGHT__ABSOLUTE_FLAGS = {ABSOLUTE, RIGHT, ABSOLUTE, RIGHT};

    public static int[] UP__USABLE_FLAGS = {UP, LEFT_USABLE, UP, RIGHT_USABLE};
    public static int[] UP_USABLE__USABLE_FLAGS = {UP_USABLE, LEFT_USABLE, UP_USABLE, RIGHT_USABLE};
    public static int[] UP__CENTER_FLAGS = {UP, CENTER, UP, CENTER};
    public static int[] UP__ABSOLUTE_FLAGS = {UP, ABSOLUTE, UP, ABSOLUTE};

    public static int[] DOWN__USABLE_FLAGS = {DOWN, LEFT_USABLE, DOWN, RIGHT_USABLE};
    public static int[] DOWN_USABLE__USABLE_FLAGS = {DOWN_USABLE, LEFT_USABLE, DOWN_USABLE, RIGHT_USABLE};
    public static int[] DOWN__CENTER_FLAGS = {DOWN, CENTER, DOWN, CENTER};
    public static int[] DOWN__ABSOLUTE_FLAGS = {DOWN, ABSOLUTE, DOWN, ABSOLUTE};

    public static int[] ALL_ABSOLUTE_FLAGS = {ABSOLUTE, ABSOLUTE, ABSOLUTE, ABSOLUTE};

    public static int[] ALL_USABLE = {UP_USABLE, LEFT_USABLE, DOWN_USABLE, RIGHT_USABLE};

    Rectangle2D.Float rectangle;

    double xOriginScreen;
    double yOriginScreen;
    double xWest;
    double xEast;
    double ySouth;
    double yNorth;
    InsetsDouble coords = new InsetsDouble(0.0, 0.0, 0.0, 0.0);
    /**
     * Defaults to four zeros; any flag value not tested in scale adds no reference offset.
     */
    int[] flags = new int[]{0, 0, 0, 0};
    boolean selected = false;

    public GRectangleDynamic() {
        rectangle = new Rectangle2D.Float();
        shape = rectangle;
    }

    public GRectangleDynamic(boolean draw, boolean fill, boolean visible, boolean selected, boolean rollover) {
        super(draw, fill, visible, selected, rollover);
        rectangle = new Rectangle2D.Float();
        shape = rectangle;
    }

    public void setCoords(int[] flags, double top, double left, double bottom, double right) {
        // The array is kept, not copied, so a preset passed here is shared with every rectangle
        // given it, and changes to it show up at the next scale.
        this.flags = flags;
        coords.top = top;
        coords.left = left;
        coords.bottom = bottom;
        coords.right = right;
    }

    public void setFlags(int[] flags) {
        this.flags = flags;
    }

    /**
     * local coordinates
     */
    public void setCoords(double top, double left, double bottom, double right) {
        coords.top = top;
        coords.left = left;
        coords.bottom = bottom;
        coords.right = right;
    }

    /**
     * local coordinates
     */
    public void setTopCoords(double top) {
        coords.top = top;
    }

    /**
     * local coordinates
     */
    public void setLeftCoords(double left) {
        coords.left = left;
    }

    /**
     * local coordinates
     */
    public void setBottomCoords(double bottom) {
        coords.bottom = bottom;
    }

    /**
     * local coordinates
     */
    public void setRightCoords(double right) {
        coords.right = right;
    }

    /**
     * Returns the edges from the last scale, shifted by the same offsets used to place the
     * rectangle. The vertical pair returns ySouth and yNorth as they are, so which one is smaller
     * depends on the coordinates.
     */
    public double getMinX() {
        return xWest + xOfset;
    }

    public double getMaxX() {
        return xEast + xOfset;
    }

    public double getMinY() {
        return ySouth - yOfset;
    }

    public double getMaxY() {
        return yNorth - yOfset;
    }

    /**
     * Compute the true screen coordinates from flags and inset values to allow displays.
     *
     * @param gScene
     */
    @Override
    public void scale(GScene gScene) {
        // Vertical edges start from screenHeight minus the distance, then subtract the reference.
        // With height 600 and top 100, DOWN gives 500, CENTER gives 200 and UP gives -100; the
        // usable variants subtract the visible screen bottom or top instead.
        yNorth = gScene.getScreenHeight() - coords.top;
        if (flags[0] == CENTER) {
            yNorth -= gScene.getScreenHeight() / 2.0;
        } else if (flags[0] == DOWN) {
            // no offset
        } else if (flags[0] == DOWN_USABLE) {
            yNorth -= gScene.getVisibleScreenBottom();
        } else if (flags[0] == UP) {
            yNorth -= gScene.getScreenHeight();
        } else if (flags[0] == UP_USABLE) {
            yNorth -= gScene.getVisibleScreenTop();
        }
        ySouth = gScene.getScreenHeight() - coords.bottom;
        if (flags[2] == CENTER) {
            ySouth -= gScene.getScreenHeight() / 2.0;
        } else if (flags[2] == DOWN) {
            // no offset
        } else if (flags[2] == DOWN_USABLE) {
            ySouth -= gScene.getVisibleScreenBottom();
        } else if (flags[2] == UP) {
            ySouth -= gScene.getScreenHeight();
        } else if (flags[2] == UP_USABLE) {
            ySouth -= gScene.getVisibleScreenTop();
        }
        // Horizontal edges add the reference to the distance. With width 800 and left 20, LEFT
        // gives 20, CENTER gives 420 and RIGHT gives 820; the usable variants add the visible
        // screen left or right instead.
        xWest = coords.left;
        if (flags[1] == CENTER) {
            xWest += gScene.getScreenWidth() / 2.0;
        } else if (flags[1] == LEFT) {
            // no offset
        } else if (flags[1] == LEFT_USABLE) {
            xWest += gScene.getVisibleScreenLeft();
        } else if (flags[1] == RIGHT) {
            xWest += gScene.getScreenWidth();
        } else if (flags[1] == RIGHT_USABLE) {
            xWest += gScene.getVisibleScreenRight();
        }
        xEast = coords.right;
        if (flags[3] == CENTER) {
            xEast += gScene.getScreenWidth() / 2.0;
        } else if (flags[3] == LEFT) {
            // no offset
        } else if (flags[3] == LEFT_USABLE) {
            xEast += gScene.getVisibleScreenLeft();
        } else if (flags[3] == RIGHT) {
            xEast += gScene.getScreenWidth();
        } else if (flags[3] == RIGHT_USABLE) {
            xEast += gScene.getVisibleScreenRight();
        }
        // Height is ySouth minus yNorth, so it is positive only when the bottom edge lands below
        // the top. For example, top 100 and bottom 50, both DOWN on a 600 screen, give yNorth 500,
        // ySouth 550 and height 50.
        rectangle.setRect(xWest + xOfset, yNorth - yOfset, xEast - xWest, ySouth - yNorth);
        // Alignment provided as extra offset:
        if (xTextAlignment == LEFT) {
            xOriginScreen = xWest;
        } else if (xTextAlignment == CENTER) {
            xOriginScreen = (xWest + xEast) / 2;
        } else if (xTextAlignment == RIGHT) {
            xOriginScreen = xEast;
        }
        if (yTextAlignment == UP) {
            yOriginScreen = yNorth;
        } else if (yTextAlignment == CENTER) {
            yOriginScreen = (ySouth + yNorth) / 2;
        } else if (yTextAlignment == DOWN) {
            yOriginScreen = ySouth;
        }
        xOriginTextUser = gScene.getDXWorldCoordinates(xOriginScreen); // supress offset
        yOriginTextUser = gScene.getDYWorldCoordinates(yOriginScreen);
        super.scale(gScene);
    }

    public double getXWorldCoord(int x) {
        // Before the object has a scene, the conversions return 0.0 rather than failing.
        if (gScene != null) {
            return gScene.getDXWorldCoordinates(x);
        } else
            return 0.0;
    }

    public double getYWorldCoord(int y) {
        if (gScene != null) {
            return gScene.getDYWorldCoordinates(y);
        } else
            return 0.0;
    }

    @Override
    public String getString() {
        // Reports the screen edges computed by the last scale, without the offsets.
        return "top:" + yNorth + " ,left=" + xWest + " ,bottom=" + ySouth + " ,right=" + xEast;
    }

}
