/*
 * Draws a rectangle of fixed pixel size centred on a world point, so its on-screen size does not
 * change with the scene scale. scale converts the moved origin to screen coordinates and positions
 * the integer rectangle around it. It then places a text anchor at the centre, or half the text
 * size to either side. That anchor is stored back in world units with the offset removed.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.Rectangle;

public class GRectangleScreen extends GObject {
    Rectangle rectangle;
    protected double xOrigin = 0;
    protected double yOrigin = 0;
    int squareWidth = 0;
    int squareHeight = 0;
    int xAlignement = 0;
    int yAlignement = 0;
    int xAlignementOfset = 0;
    int yAlignementOfset = 0;

    public static int MIDDLE = 0;
    public static int MIN = 1;
    public static int MAX = 2;

    double xOriginScreen;
    double yOriginScreen;

    public GRectangleScreen() {
        rectangle = new Rectangle();
        shape = rectangle;
    }

    public GRectangleScreen(boolean draw, boolean fill, boolean visible, boolean selected, boolean rollover) {
        super(draw, fill, visible, selected, rollover);
        rectangle = new Rectangle();
        shape = rectangle;
    }

    public void setOrigin(double xOrigin, double yOrigin) {
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
    }

    public void setDimensions(double xOrigin, double yOrigin, int squareWidth, int squareHeight) {
        this.xOrigin = xOrigin;
        this.yOrigin = yOrigin;
        // setGSize runs computeTextOfset after storing the size, so sizes should be set through it
        // rather than by writing the fields directly.
        this.setGSize(squareWidth, squareHeight);
    }

    public void setGSize(int squareWidth, int squareHeight) {
        this.squareWidth = squareWidth;
        this.squareHeight = squareHeight;
        computeTextOfset();
    }

    public double getMinX() {
        return rectangle.getMinX();
    }

    public double getMaxX() {
        return rectangle.getMaxX();
    }

    public double getMinY() {
        return rectangle.getMinY();
    }

    public double getMaxY() {
        return rectangle.getMaxY();
    }


    @Override
    public void scale(GScene gScene) {
        double xScreen = gScene.getDXLocalCoordinates(xOrigin + xMove) + xOfset;
        double yScreen = gScene.getDYLocalCoordinates(yOrigin + yMove) + yOfset;
        // Truncation and integer halving round the corner down. A centre of 100.7 with width 10
        // gives x 95, and an odd width of 5 puts 2 pixels left of the centre and 3 to the right.
        rectangle.setLocation((int) (xScreen) - squareWidth / 2, (int) (yScreen) - squareHeight / 2);
        rectangle.setSize(squareWidth, squareHeight);
        // Alignment provided as extra offset:
        if (xTextAlignment == LEFT) {
            xOriginScreen = xScreen - textWidth / 2;
        } else if (xTextAlignment == CENTER) {
            xOriginScreen = xScreen;
        } else if (xTextAlignment == RIGHT) {
            xOriginScreen = xScreen + textWidth / 2;
        }
        if (yTextAlignment == UP) {
            yOriginScreen = yScreen - textHeight / 2;
        } else if (yTextAlignment == CENTER) {
            yOriginScreen = yScreen;
        } else if (yTextAlignment == DOWN) {
            yOriginScreen = yScreen + textHeight / 2;
        }
        xOriginTextUser = gScene.getDXWorldCoordinates((int) (xOriginScreen - xOfset)); // supress offset
        yOriginTextUser = gScene.getDYWorldCoordinates((int) (yOriginScreen - yOfset));
        super.scale(gScene);
    }

    public double getXWorldCoord(int x) {
        // Subtracts the offset, truncated to int, before converting, which undoes the shift that
        // scale added.
        return gScene.getXWorldCoordinates(x - (int) xOfset);
    }

    public double getYWorldCoord(int x) {
        return gScene.getYWorldCoordinates(x - (int) yOfset);
    }

}
