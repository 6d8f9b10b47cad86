/*
 * Maps a fixed array of values onto the unit interval by index, with equal steps between entries:
 * the first entry is 0.0 and the last is 1.0. toUnit finds a value's index and divides it by the
 * length minus one. fromUnit and clamp both round a unit value to the nearest step, so with five
 * entries only 0, 0.25, 0.5, 0.75 and 1 can be represented.
 */
package de.torvetec.mapping;

import java.util.Arrays;

public final class ArrayMapping<T> implements Mapping<T>
{
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private instance fields																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private final T[] values;
	/**
	 * Optional strategy for finding a value's index; when it is null, toUnit falls back to binary
	 * search.
	 */
	private final NearestSearch<T> searcher;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private constructors																							   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private ArrayMapping(final T[] values, final NearestSearch<T> searcher)
	{
		this.values = values;
		this.searcher = searcher;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public static methods																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static <T> ArrayMapping<T> of(final T[] values, final NearestSearch<T> searcher)
	{
		return new ArrayMapping<T>(values, searcher);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public methods																								   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public final double toUnit(final T VALUE)
	{
		// With a null searcher the array must be sorted and VALUE must be present; otherwise
		// binarySearch returns a negative insertion point, which the assert below rejects.
		int index = searcher == null?Arrays.binarySearch(values, VALUE):searcher.nearestIndex(this.values, VALUE);
		assert index >= 0 && index < this.values.length;
		// With five values, index 3 yields 3/4 = 0.75; a one-element array computes 0.0/0, which
		// is NaN.
		return(((double)index)/(values.length-1));
	}
	@Override
	public final T fromUnit(final double UNIT)
	{
		assert this.values.length > 0;
		T value;
		// Exact endpoints select the first and last element directly, without rounding.
		if(0.0 == UNIT) value = values[0];
		else if(1.0 == UNIT) value = values[values.length-1];
		else
		{
			// Adding 0.5 before truncating rounds to the nearest index: with five values, 0.6
			// gives 4*0.6+0.5 = 2.9, so the index is 2.
			int index = (int)((values.length-1)*UNIT+0.5);
			assert index >= 0 && index < this.values.length;
			value = values[index];
		}
		return value;
	}
	@Override
	public final double clamp(final double UNIT)
	{
		// Limits the value to [0,1] and snaps it to the nearest step: with five values, 0.6
		// becomes floor(2.9)/4 = 0.5.
		return(UNIT < 0.0?0.0:(UNIT > 1.0?1.0:Math.floor((values.length-1)*UNIT+0.5)/(values.length-1)));
	}
}
