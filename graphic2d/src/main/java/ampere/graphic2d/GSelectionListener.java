/*
 * Callback that receives a mouse event plus a selected area given as x, y, width and height in
 * doubles.
 */
package ampere.graphic2d;

import java.awt.event.MouseEvent;

public interface GSelectionListener {

  public void mouseSelect(MouseEvent mouseEvent, double x, double y, double w, double h);
}
