/*
 * Callback that receives new x and y minimums and maximums together in one call.
 */
package ampere.graphic2d;

public interface GMinMaxListener {

  public void changeXYMinXYmax(double xMin, double xMax, double yMin, double yMax);
}
