package prinerel.graphic;

import ampere.graphic2d.GStyle;
import ampere.graphic2d.geom.GRectangleScreen;

import prinerel.datas.Spot;

/**
 * Same marker as GSpot: an 8 by 8 selectable square placed at the spot's x and y.
 */
public class GSpotLine extends GRectangleScreen
{

  /**
   * Source spot, kept so a handler holding only the graphic can read the spot's data.
   */
  Spot spot;

  public GSpotLine(Spot spot,
	       GStyle style,
	       boolean draw, boolean fill,
	       boolean visible, boolean selected, boolean rollover)
  {
    super(draw, fill, visible, selected, rollover);
    this.spot = spot;
    setOrigin(spot.x, spot.y);
    setStyle(style);
    // Size is in screen units, so the square does not scale when the curve is zoomed.
    setGSize(8,8);
    setTextAlignement(GRectangleScreen.MIDDLE,GRectangleScreen.MIDDLE);
    setSelectable(true);
 }

  /*
   * gets the X coord
   */
  public double getX()
  {
    return xOrigin;
  }

  /*
   * gets the Y coord
   */
  public double getY()
  {
    return yOrigin;
  }

  /*
 * Moves this point to the specified location in the (x,y) coordinate
 * plane.
 * @param x The new X coordinate of this Point
 * @param y The new Y coordinate of this Point
 */
  public void move(double x, double y)
  {
    setOrigin(x, y);
  }

}
