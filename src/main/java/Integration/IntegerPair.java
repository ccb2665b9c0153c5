package Integration;

/** A pair of ints: the start and end of an atom number range. */

public class IntegerPair
{
	private int start;
	int end;

	public IntegerPair(int start, int end)
	{
		this.start = start;
		this.end = end;
	}

	public int getStart()
	{
		return start;
	}

	public int getEnd()
	{
		return end;
	}
}
