/*
 * Vertical zoom bar: a GObject holding two dynamic rectangles shifted right to xPos. On each scale
 * call the second, half-transparent orange rectangle is stretched between the scene's zoom top and
 * bottom screen positions. inZoom checks a screen point against that second rectangle and returns
 * 3 near its min-y edge, 1 near its max-y edge, 0 between them and -1 otherwise. _move does
 * nothing, so only setPosition shifts the bar.
 */
package ampere.graphic2d;

import ampere.graphic2d.geom.GRectangleDynamic;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

class GVerticalZoom extends GObject {

  GRectangleDynamic rectangle1;
  GRectangleDynamic rectangle2;
  int width;
  int xPos;

  public GVerticalZoom(int width, int xPos) {
    super(false, false, true, false, false);
    this.width = width;
    this.xPos = xPos;
    GStyle zoomStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK,
            Color.RED, Color.BLACK, Color.BLUE);
    setStyle(zoomStyle);
    rectangle1 = new GRectangleDynamic(true, true, true, false, false);
    rectangle1.setFlags(GRectangleDynamic.LEFT__USABLE_FLAGS);
    // With setCoords taking (top, left, bottom, right), both rectangles start with right equal to
    // width and the other sides at 0, then are moved to xPos.
    rectangle1.setCoords(0, 0, 0, width);
    rectangle1.setOfset(xPos, 0);

    rectangle2 = new GRectangleDynamic(true, true, true, false, false);
    rectangle2.setNormalFillColor(Color.ORANGE);
    rectangle2.setTransparent(0.5f);
    rectangle2.setFlags(GRectangleDynamic.LEFT__ABSOLUTE_FLAGS);
    rectangle2.setCoords(0, 0, 0, width);
    rectangle2.setOfset(xPos, 0);

    this.add(rectangle1);
    this.add(rectangle2);

    setSelectable(false);
  }

  public void setPosition(int xPos) {
    this.xPos = xPos;
    rectangle1.setOfset(xPos, 0);
    rectangle2.setOfset(xPos, 0);
  }

  public void update() {
  }

  @Override
  public void setStyle(GStyle style) {
    super.setStyle(style);
  }

  @Override
  public void setNormalFillColor(Color color) {
    super.setNormalFillColor(color);
  }

  @Override
  public void scale(GScene gScene) {
    rectangle1.scale(gScene);
    // link the second vertical zoom with global zoom properties
    double yZoomMin = gScene.getZoomScreenBottom();
    double yZoomMax = gScene.getZoomScreenTop();

    // rectangle2 gets its top and bottom from the current zoom before it is scaled, so its height
    // follows the zoom on every rescale.
    rectangle2.setTopCoords(yZoomMax);
    rectangle2.setBottomCoords(yZoomMin);
    rectangle2.scale(gScene);

    super.scale(gScene);
  }

  @Override
  public Rectangle2D getBounds() {
    Rectangle2D rectangle = rectangle1.getBounds();
    rectangle.add(rectangle2.getBounds());
    return rectangle;
  }

  @Override
  public void _move(int x, int y) {
  }

  @Override
  public void _move(double x, double y) {
  }

  public int inZoom(Point point) {
    int xMin = (int) rectangle2.getMinX();
    int xMax = (int) rectangle2.getMaxX();
    int yMin = (int) rectangle2.getMinY();
    int yMax = (int) rectangle2.getMaxY();
    // The x bounds are strict, so a point exactly on the left or right edge counts as outside.
    if (point.x < xMax && point.x > xMin) {
      // Each edge band reaches yPickOfset to either side of the edge, with the lower end
      // exclusive; for example, yMin = 200 with yPickOfset 3 returns 3 for y from 198 to 203.
      if (point.y <= yMin + gScene.yPickOfset && point.y > yMin - gScene.yPickOfset) {
        return 3;
      }
      if (point.y <= yMax + gScene.yPickOfset && point.y > yMax - gScene.yPickOfset) {
        return 1;
      }
      // The min-y edge is tested first, so a point in overlapping bands returns 3.
      if (point.y >= yMax + gScene.yPickOfset && point.y < yMin - gScene.yPickOfset) {
        return 0;
      }
    }
    return -1;
  }
}
