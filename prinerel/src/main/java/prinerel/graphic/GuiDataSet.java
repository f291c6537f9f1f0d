/*
 * Sets up a plot area for the sample views: double-buffered drawing, a white curve background,
 * margins, bold label and unit fonts, a black frame and axis numbers shown with at most two
 * decimals. It adds helpers that put arrays of spot markers on the plot or take them off. Both
 * setMinMax and addGrid raise the top of the vertical range by ten percent, so the highest point
 * is not drawn on the frame. The mouse handlers do nothing here, and subclasses override the ones
 * they need.
 */
package prinerel.graphic;

import ampere.graphic2d.Curve.Graphe;
import ampere.graphic2d.GMouseListener;
import ampere.graphic2d.GMouseMotionListener;
import ampere.graphic2d.GObject;
import ampere.graphic2d.GScene;
import ampere.graphic2d.GStyle;
import ampere.util.primitives.Point2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GuiDataSet extends Graphe
  implements GMouseListener, GMouseMotionListener
{

  public GuiDataSet()
  {

    setDrawingMode(GScene.DOUBLE_BUFFER);
    GStyle style = new GStyle(null,null,null,null,null,null);
    setSceneStyle(style);
    setMargins(5, 15, 15, 5);
    setCurveBackground(Color.white);
    setXMargeLabel(5);
    // NumberFormat.getInstance depends on the locale and need not return a DecimalFormat. The
    // pattern is applied only when it does, and "0.##" then prints 3.14159 as 3.14 and 2.0 as 2 in
    // a locale that uses a dot.
    NumberFormat formatX = NumberFormat.getInstance();
    if (formatX instanceof DecimalFormat)
      ((DecimalFormat) formatX).applyPattern("0.##");
    NumberFormat formatY = NumberFormat.getInstance();
    if (formatY instanceof DecimalFormat)
      ((DecimalFormat) formatY).applyPattern("0.##");
    setFormatXUnits(formatX);
    setFormatYUnits(formatY);
    Font labelFont = new Font("Dialog", Font.BOLD, 14);
    GStyle labelStyle = new GStyle(Color.black,Color.black,Color.BLACK,Color.RED,Color.BLACK,Color.BLUE,labelFont,Color.black);
    Font unitsFont = new Font("Dialog", Font.BOLD, 10);
    GStyle unitsStyle = new GStyle(Color.black,Color.black,Color.RED,Color.RED,Color.RED,Color.RED,unitsFont,Color.black);
    setLabelStyle(labelStyle);
    setUnitsStyle(unitsStyle);

    GStyle cadreStyle = new GStyle(Color.black,Color.BLACK,Color.BLACK,null);
    setLineBorder(cadreStyle);

  }

  public void addSpots(GSpot[] gSpots)
  {
    // Markers are added one at a time; an empty array adds nothing.
    for (int i = 0; i < gSpots.length; i++)
    {
      addSpot(gSpots[i]);
    }
  }

  public void removeSpots(GSpot[] gSpots)
  {
    for (int i = 0; i < gSpots.length; i++)
    {
      removeSpot(gSpots[i]);
    }
  }

  public void setMinMax(double xMin, double xMax, double yMin, double yMax)
  {
    // Only yMax is scaled, so a range of 0 to 200 is shown as 0 to 220.
    super.setMinMax(xMin, xMax, yMin, 1.100*yMax);
  }

  public void addGrid(double xMin, double xMax, double yMin, double yMax)
  {
    // Uses the same 1.1 factor as setMinMax so the grid covers the whole displayed range.
    super.addGrid(xMin, xMax, yMin, 1.100*yMax);
  }

 //Mouse compatibility ...
  public void mouseClicked(MouseEvent e, Point2d point, GObject gLastObject)
  {}

  public void mousePressed(MouseEvent e, Point2d point, GObject gLastObject)
  {}

  public void mouseReleased(MouseEvent e, Point2d point, GObject gLastObject)
  {}

  public void mouseEntered(MouseEvent e, Point2d point, GObject gLastObject)
  {}

  public void mouseExited(MouseEvent e, Point2d point, GObject gLastObject)
  {}

  public void mouseMoved(MouseEvent e, Point2d point, GObject gObject)
  {}

  public void mouseDragged(MouseEvent e,
                           int x0, // start x for this dragging
                           int y0, // start y for this dragging
			   Point2d point, GObject gSelectedObject, GObject gCurrentObject)
  {}

}
