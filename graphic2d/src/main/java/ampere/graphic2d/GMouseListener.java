/*
 * Mouse button and enter/exit callbacks; each one gets the raw AWT event together with a Point2d
 * position and a GObject.
 */
package ampere.graphic2d;

import ampere.util.primitives.Point2d;

import java.awt.event.MouseEvent;

public interface GMouseListener {

  public void mouseClicked(MouseEvent mouseEvent, Point2d pos, GObject gObject);

  public void mousePressed(MouseEvent mouseEvent, Point2d pos, GObject gObject);

  public void mouseReleased(MouseEvent mouseEvent, Point2d pos, GObject gObject);

  public void mouseEntered(MouseEvent mouseEvent, Point2d pos, GObject gObject);

  public void mouseExited(MouseEvent mouseEvent, Point2d pos, GObject gObject);
}
