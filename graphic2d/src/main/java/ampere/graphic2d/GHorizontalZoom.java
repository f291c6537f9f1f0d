/*
 * Horizontal zoom bar: a GObject holding two dynamic rectangles shifted down to yPos. On each
 * scale call the second, half-transparent orange rectangle is stretched between the scene's zoom
 * left and right screen positions. inZoom checks a screen point against that second rectangle and
 * returns 2 near its left edge, 4 near its right edge, 0 between the edges and -1 otherwise. _move
 * does nothing, so only setPosition shifts the bar.
 */
package ampere.graphic2d;

import ampere.graphic2d.geom.GRectangleDynamic;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

class GHorizontalZoom extends GObject {

  GRectangleDynamic rectangle1;
  GRectangleDynamic rectangle2;
  int height;
  int yPos;

  public GHorizontalZoom(int height, int yPos) {
    super(false, false, true, false, false);
    this.height = height;
    this.yPos = yPos;
    GStyle zoomStyle = new GStyle(Color.BLACK, Color.WHITE, Color.BLACK,
            Color.RED, Color.BLACK, Color.BLUE);
    setStyle(zoomStyle);
    rectangle1 = new GRectangleDynamic(true, true, true, false, false);
    rectangle1.setFlags(GRectangleDynamic.DOWN__USABLE_FLAGS);
    // GZoom calls setCoords as (top, left, bottom, right), so both rectangles start with top equal
    // to height and the other three sides at 0; the offset then moves them to yPos.
    rectangle1.setCoords(height, 0, 0, 0);
    rectangle1.setOfset(0, yPos);

    rectangle2 = new GRectangleDynamic(true, true, true, false, false);
    rectangle2.setNormalFillColor(Color.ORANGE);
    rectangle2.setTransparent(0.5f);
    rectangle2.setFlags(GRectangleDynamic.DOWN__ABSOLUTE_FLAGS);
    rectangle2.setCoords(height, 0, 0, 0);
    rectangle2.setOfset(0, yPos);

    this.add(rectangle1);
    this.add(rectangle2);
    setSelectable(false);
  }

  public void setPosition(int yPos) {
    this.yPos = yPos;
    rectangle1.setOfset(0, yPos);
    rectangle2.setOfset(0, yPos);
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
    // rectangle2 takes its left and right from the scene's current zoom screen limits before it is
    // scaled, so its span follows the zoom on every rescale.
    rectangle1.scale(gScene);
    double xZoomMin = gScene.getZoomScreenLeft();
    double xZoomMax = gScene.getZoomScreenRight();

    rectangle2.setLeftCoords(xZoomMin);
    rectangle2.setRightCoords(xZoomMax);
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
    if (point.y > yMax && point.y < yMin) {
      // Each edge band reaches xPickOfset to either side of the edge, with the lower end exclusive
      // and the upper end inclusive; for example, xMin = 100 with xPickOfset 3 returns 2 for x
      // from 98 to 103.
      if (point.x <= xMin + gScene.xPickOfset && point.x > xMin - gScene.xPickOfset) {
        return 2;
      }
      if (point.x <= xMax + gScene.xPickOfset && point.x > xMax - gScene.xPickOfset) {
        return 4;
      }
      // The middle zone begins just past the edge bands, and the left edge is tested first, so a
      // point in overlapping bands returns 2.
      if (point.x <= xMax - gScene.xPickOfset && point.x > xMin + gScene.xPickOfset) {
        return 0;
      }
    }
    return -1;
  }
}
