/*
 * Mutable public record of two integer indices, a color and a visibility flag, all set by the
 * constructor.
 */
package ampere.graphic2d.Curve;

import java.awt.Color;

public class LineSpot
{
    public int index;
    public int xIndex;
    public Color color;
    public boolean visible;

    public LineSpot(int index,int xIndex,Color color, boolean visible)
    {
        this.index=index;
        this.xIndex=xIndex;
        this.color=color; 
        this.visible=visible;
    }
}
