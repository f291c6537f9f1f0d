/*
 * Marks one peak found on a ladder curve, with its position, its aligned x and a three-way state
 * that changeState cycles from OFF to AUTO to ON and back to OFF. The copy constructor makes a
 * separate copy under a new type.
 */
package prinerel.datas;

public class Spot
{
	public static int LADDER = 1;
	public static int LADDER_REF = 2;

	
    public int type;
    
	public static int OFF = -1;
	public static int AUTO = 0;
	public static int ON = 1;

	public int index;

	public double x;
	public double y;
	public double alignX = 0;
	
	public int state = AUTO;

	public Spot(int index, int type, double x, double y)
	{
		this.type = type;
		
		this.index= index;
		
		this.x = x;
		this.y = y;

		alignX = 0;
		state = AUTO;
	}

	public Spot(Spot spot, int type)
	{
		index = spot.index;
		
		x = spot.x;
		y = spot.y;
		alignX = spot.alignX;
		
		state = spot.state;
		
		this.type = type;
	}

	/**
	 * A state outside the three known values is returned unchanged.
	 */
	public int changeState()
	{
		if (state == OFF)
		{
			state = AUTO; 
		}
		else if (state == AUTO)
		{
			state = ON; 
		}
		else if (state == ON)
		{
			state = OFF; 
		}
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}
}
