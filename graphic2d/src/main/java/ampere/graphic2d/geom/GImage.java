/*
 * Places a bitmap on screen relative to the scene's visible area rather than at world coordinates.
 * scale picks a base point from the anchor, shifts it by the alignment, then clamps the image
 * inside the visible area. It writes that correction back into the local origin, so the image
 * stays put on later scales. paint draws at the resulting position, and the final top-left corner
 * is converted back to world coordinates and stored as the inherited origin.
 */
package ampere.graphic2d.geom;

import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class GImage extends GObject {

    Rectangle rectangle;
    BufferedImage image;
    double imageWidth = 0;
    double imageHeight = 0;
    double xOrigin = 0;
    double yOrigin = 0;
    /**
     * These defaults are always replaced, because every constructor chains to the seven-argument
     * one.
     */
    int xAnchor = RIGHT_USABLE;
    int yAnchor = UP_USABLE;
    int xAlignment = RIGHT;
    int yAlignment = UP;
    double xMin, xMax, yMin, yMax;
    /**
     * Offset from the anchor in screen units; x grows to the right, while scale negates y, so a
     * larger value lifts the image. setCoords resets it.
     */
    double xLocalOrigin, yLocalOrigin;
    double xPosition, yPosition;

    public GImage(BufferedImage image) {
        this(image, 0,0,CENTER,CENTER,CENTER,CENTER);
    }

    public GImage(BufferedImage image, double x, double y) {
        this(image, x,y,CENTER,CENTER,CENTER,CENTER);
    }

    public GImage(BufferedImage image, double x, double y, int xAnchor, int yAnchor) {
        this(image, x,y,xAnchor,yAnchor,CENTER,CENTER);
    }

    public GImage(BufferedImage image, double x, double y, int xAnchor, int yAnchor, int xAlignment, int yAlignment) {
        super(false, true, false, false, false);
        this.image = image;
        imageWidth = image.getWidth(null);
        imageHeight = image.getHeight(null);
        rectangle = new Rectangle();
        shape = rectangle;
        xOrigin = x;
        yOrigin = y;
        xLocalOrigin = x;
        yLocalOrigin = y;
        this.xAnchor = xAnchor;
        this.yAnchor = yAnchor;
        this.xAlignment = xAlignment;
        this.yAlignment = yAlignment;
    }
    
    public void setCoords(double x, double y) {
        xOrigin = x;
        yOrigin = y;
        xLocalOrigin = x;
        yLocalOrigin = y;
    }
    
    /**
     * Takes deltas in screen directions: a positive y moves the image down, because it is
     * subtracted here and negated again in scale.
     */
    public void moveCoords(double x, double y) {
        xLocalOrigin += x;
        yLocalOrigin -= y;
    }
    
    public void setAnchor(int xAnchor, int yAnchor) {
        this.xAnchor = xAnchor;
        this.yAnchor = yAnchor;
    }
    
    public void setAlignment(int xAlignment, int yAlignment) {
        this.xAlignment = xAlignment;
        this.yAlignment = yAlignment;
    }
    
    public void paint(Graphics2D g2) {
        g2.drawImage(image, null, (int)xPosition, (int)yPosition);
    }

    public void scale(GScene gScene) {
        double xMinUsable = gScene.getVisibleScreenLeft();
        double xMaxUsable = gScene.getVisibleScreenRight();
        double yDownUsable = gScene.getVisibleScreenBottom2();
        double yUpUsable = gScene.getVisibleScreenTop2();
        
        //x Anchor
        xPosition = xLocalOrigin;
        // Anchors other than the listed ones leave the offset measured from screen x 0. LEFT and
        // LEFT_USABLE give the same base point, and so do RIGHT and RIGHT_USABLE.
        if (xAnchor == CENTER) {
            xPosition += gScene.getScreenWidth()/2.0;
        } else if (xAnchor == LEFT_USABLE || xAnchor == LEFT) {
            xPosition += xMinUsable;
        } else if (xAnchor == RIGHT_USABLE || xAnchor == RIGHT) {
            xPosition += xMaxUsable;
        }
        //x Alignment
        if(xAlignment == CENTER) {
            xPosition -= imageWidth/2.0;
        } else if (xAlignment == LEFT) {
            // left aligned: no shift
        } else if (xAlignment == RIGHT) {
            xPosition -= imageWidth;
        }
        //x reframe
        if (xPosition + imageWidth > xMaxUsable) {
            // The overflow is also subtracted from xLocalOrigin so the clamp persists: with
            // xMaxUsable 500, width 100 and xPosition 450, both drop by 50, giving xPosition 400.
            // When the image is wider than the area, the left check runs last and the left edge
            // wins.
            xLocalOrigin -= (xPosition + imageWidth - xMaxUsable);
            xPosition = xMaxUsable - imageWidth;
        }
        if (xPosition < xMinUsable) {
            xLocalOrigin += xMinUsable - xPosition;
            xPosition = xMinUsable;

        }
        //y Anchor
        yPosition = -yLocalOrigin;
        if (yAnchor == CENTER) {
            yPosition += gScene.getScreenHeight()/2.0;
        } else if (yAnchor == DOWN_USABLE || yAnchor == DOWN) {
            yPosition += yDownUsable;
        } else if (yAnchor == UP_USABLE || yAnchor == UP) {
            yPosition += yUpUsable;
        }
        //y Alignment
        if(yAlignment == CENTER) {
            yPosition -= imageHeight/2.0;
        } else if (yAlignment == UP) {
            // top aligned: no shift
        } else if (yAlignment == DOWN) {
            yPosition -= imageHeight;
        }
        //y reframe: invert Up and Down
        if (yPosition < yUpUsable) {
            // Screen y grows downward, so yUpUsable is the smaller bound, and raising yPosition
            // means lowering yLocalOrigin. The bottom check runs last, so an image taller than the
            // area is pinned to the bottom edge.
            yLocalOrigin -= (yUpUsable - yPosition);
            yPosition = yUpUsable;
        }
        if (yPosition + imageHeight > yDownUsable) {
            yLocalOrigin += (yPosition + imageHeight) - yDownUsable;
            yPosition = yDownUsable - imageHeight;
        }

        // The casts truncate toward zero, so the drawn rectangle can sit up to one pixel from the
        // computed position.
        rectangle.setLocation((int)(xPosition), (int)(yPosition));
        rectangle.setSize((int)imageWidth, (int)imageHeight);
        // The world origin comes from the clamped corner, with xOfset removed and yOfset added.
        xOriginTextUser = gScene.getDXWorldCoordinates((int)(xPosition - xOfset));
        yOriginTextUser = gScene.getDYWorldCoordinates((int)(yPosition + yOfset));
        super.scale(gScene);

    }
}
