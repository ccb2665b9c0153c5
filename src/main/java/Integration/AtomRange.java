package Integration;

import java.util.Iterator;
import java.util.LinkedList;

public class AtomRange
{
	private LinkedList<IntegerPair> ranges = new LinkedList<IntegerPair>();	
	/**
	 * Created on the first getNextRange call and dropped once the end is reached, so the next call
	 * starts a new walk. Adding a range in the middle of a walk makes the next iterator call throw
	 * ConcurrentModificationException.
	 */
	private Iterator<IntegerPair> iter = null;

	/**
	 * No ordering check here, unlike addRange, so a reversed pair can only be caught by isValid.
	 */
	public void addRangeElement(IntegerPair ip)
	{
		ranges.add(ip);
	}

	public void addRange(int start, int end)
	{
		// A reversed range is dropped without notice. Equal start and end is kept as a one-value
		// range.
		if(start > end)
			return;

		ranges.add(new IntegerPair(start, end));
	}	

	//iterator functions

	/** returns a reference to IntegerPair to traverse through the values. returns null if all values are already returned, and the call after that starts again from the first. */

	public IntegerPair getNextRange()
	{
		if(iter == null)
			iter = ranges.iterator();
		if(!iter.hasNext())
		{
			iter = null;
			return null;
		}
		return iter.next();
	}

	/** returns null if the index specified is out of the range of the list */

	public IntegerPair getRangeElement(int i)
	{
		try
		{
			return ranges.get(i);
		}
		catch(IndexOutOfBoundsException e)
		{ return null;}
	}

	public int getSize()
	{
		return ranges.size();
	}	

	@Override
	public String toString()
	{
		String output = "";
		for(int i = 0; i < ranges.size(); i++)
		{
			output += "(" + ranges.get(i).getStart() + "," +
					ranges.get(i).getEnd() + ") ";	
		}

		output += "\n";
		return output;
	}	

	/** Checks if all integerpairs in this range are valid. */

	public boolean isValid()
	{
		for(int i = 0; i < ranges.size(); i++)
		{
			IntegerPair ip = ranges.get(i);
			int start = ip.getStart(), end = ip.end;
			// Equal ends are valid. An empty list is valid too.
			if(start > end)
				return false;
		}
		
		return true;
	}
}
