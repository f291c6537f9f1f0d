/*
 * Returns a GObject for a screen Point together with a Point2d position.
 */
package ampere.graphic2d;

import ampere.util.primitives.Point2d;

import java.awt.Point;

public interface GObjectFinder {

  public GObject findObject(Point pos, Point2d posUser);
}
