/*
 * Zoom rectangle using absolute flags. setDrawCoordinates stores the four sides ordered so that
 * top is at least bottom and right at least left, and each paint pushes them into the rectangle,
 * recomputes its scale and draws it. It is not selectable, and _move does nothing.
 */
package ampere.graphic2d;

import ampere.graphic2d.geom.GRectangleDynamic;

import java.awt.Graphics2D;

class GZoom extends GRectangleDynamic {

  int top = 0;
  int left = 0;
  int bottom = 0;
  int right = 0;
  boolean first = true;

  public GZoom() {
    super(true, false, true, false, false);
    setFlags(GRectangleDynamic.ALL_ABSOLUTE_FLAGS);
    setSelectable(false);
  }

  public void update() {
  }

  public void setDrawCoordinates(int top, int left, int bottom, int right) {
    // For example, setDrawCoordinates(10, 50, 30, 20) stores top 30, bottom 10, left 20 and right
    // 50.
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
    // Coordinates are applied only at paint time, so a setDrawCoordinates call shows up on the
    // next paint.
    setCoords(top, left, bottom, right);
    computeScale();
    super.paint(g2);
  }

  @Override
  public void setVisible(boolean visible) {
    super.setVisible(visible);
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
