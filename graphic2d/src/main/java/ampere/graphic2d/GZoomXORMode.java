/*
 * Zoom rectangle drawn in XOR mode. Each paint first redraws the previous rectangle to erase it,
 * then draws the rectangle from the latest setDrawCoordinates call, with sides ordered as in the
 * plain zoom rectangle. start sets first so that the next paint skips the erase step. _move does
 * nothing, and the object is not selectable.
 */
package ampere.graphic2d;

import ampere.graphic2d.geom.GRectangleDynamic;

import java.awt.Graphics2D;

class GZoomXORMode extends GRectangleDynamic {

  int top = 0;
  int left = 0;
  int bottom = 0;
  int right = 0;
  boolean first = true;

  public GZoomXORMode() {
    super(true, false, true, false, false);
    setXOrMode(true);
    setFlags(GRectangleDynamic.ALL_ABSOLUTE_FLAGS);
    setSelectable(false);
  }

  public void start() {
    // first draw;
    first = true;

  }

  public void update() {
  }

  public void setDrawCoordinates(int top, int left, int bottom, int right) {
    // Sides are stored ordered so that top is at least bottom and right at least left; for
    // example, (10, 50, 30, 20) stores top 30, bottom 10, left 20 and right 50.
    if (top < bottom) {
      this.top = bottom;
      this.bottom = top;
    } else {
      this.top = top;
      this.bottom = bottom;
    }
    if (right < left) {
      this.right = left;
      this.left = right;
    } else {
      this.left = left;
      this.right = right;
    }
  }

  @Override
  public void paint(Graphics2D g2) {

    // in XOR mode, painting the previous rectangle again erases it
    if (!first) {
      super.paint(g2);
    }

    // The new sides are applied only after the erase, so the erase draws with the previous paint's
    // coordinates; clearing first afterwards makes every later paint erase before drawing.
    setCoords(top, left, bottom, right);
    computeScale();

    super.paint(g2);
    first = false;
  }

  @Override
  public String getString() {
    return "zoom ,rectangle1 : " + super.getString();
  }

  @Override
  public void _move(int x, int y) {
  }

  @Override
  public void _move(double x, double y) {
  }
}
