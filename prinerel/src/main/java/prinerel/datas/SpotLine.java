/*
 * A marker line on a curve whose state also sets its colour: NORMAL is orange, FREE green and
 * DISABLED red. changeState cycles NORMAL, FREE, DISABLED and back. Lines whose state is at most
 * FREE are the ones paired when the alignment splines are built.
 */
package prinerel.datas;

import ampere.graphic2d.Curve.LineSpot;

import java.awt.Color;

public class SpotLine extends LineSpot
{
	public static int NORMAL = 0;
	public static int FREE = 1;
	public static int DISABLED = 2;

	public static boolean VISIBLE = true;
	public static boolean INVISIBLE = false;
	
	public static Color spotColorNormal = Color.ORANGE;
	public static Color spotColorFree = Color.GREEN;
	public static Color spotColorOff = Color.RED;
	
	public int xIndex0;
	public int xIndex1;

	public int state = NORMAL;
	
	/**
	 * Starts with the normal colour from the superclass and replaces it according to state; any
	 * other state keeps the normal colour. xIndex0 records the index given here.
	 */
	public SpotLine(int index, int xIndex, int state, boolean visible)
	{
		super(index, xIndex, spotColorNormal, visible);
		this.xIndex0 = xIndex;
		this.state = state;
		if (state == NORMAL)
		{
			color = spotColorNormal;
		}
		else if (state == FREE)
		{
			color = spotColorFree;
		}
		else if (state == DISABLED)
		{
			color = spotColorOff;
		}
	}
	
	public int changeState()
	{
		if (state == NORMAL)
		{
			state = FREE;
			color = spotColorFree;
		}
		else if (state == FREE)
		{
			state = DISABLED;
			color = spotColorOff;
		}
		else if (state == DISABLED)
		{
			state = NORMAL;
			color = spotColorNormal;
		}
		return state;
	}
}
