/*
 * Single wheel callback that gets the wheel event, a Point2d position and a GObject.
 */
package ampere.graphic2d;

import ampere.util.primitives.Point2d;

import java.awt.event.MouseWheelEvent;

public interface GMouseWheelListener {

  public void mouseWheelMoved(MouseWheelEvent mouseWheelEvent, Point2d pos, GObject atPressGObject);
}
