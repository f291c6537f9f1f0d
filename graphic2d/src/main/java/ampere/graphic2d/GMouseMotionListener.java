/*
 * Move and drag callbacks; a drag also receives the ints x0 and y0 and atPressGObject alongside
 * the current object.
 */
package ampere.graphic2d;

import ampere.util.primitives.Point2d;

import java.awt.event.MouseEvent;

public interface GMouseMotionListener {

  public void mouseMoved(MouseEvent mouseEvent, Point2d pos, GObject gObject);

  public void mouseDragged(MouseEvent mouseEvent, int x0, int y0, Point2d pos, GObject atPressGObject, GObject gObject);
}
