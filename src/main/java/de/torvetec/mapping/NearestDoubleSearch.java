/*
 * Linear scan that returns the index of the Double array element closest to a target Double,
 * serving as a NearestSearch when values need not match exactly.
 */
package de.torvetec.mapping;

final class NearestDoubleSearch implements NearestSearch
{	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public methods																								   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public final int nearestIndex(final Object[] VALUE_ARRAY, final Object value)
	{
		Double[] values = (Double[])VALUE_ARRAY; Double target = (Double)value;
		int count = values.length;
		int nearest = -1; double distance, minimum = Double.MAX_VALUE;
		for(int n=0; n<count; n++)
		{
			distance = Math.abs(values[n]-target);
			// The strict comparison keeps the first index on ties. An empty array returns -1, and
			// so does a NaN target, because a NaN distance never compares below MAX_VALUE.
			if(minimum > distance)
			{
				minimum = distance;
				nearest = n;
			}
		}
		return nearest;
	}
}
