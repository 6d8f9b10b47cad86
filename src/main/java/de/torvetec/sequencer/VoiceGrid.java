/*
 * Pattern list built as a fixed grid of 28 step patterns with 64 segments each. create asks the
 * factory for a fresh array and 64 new elements for every pattern, so no segment object is shared
 * between patterns. newArray must therefore return an array with at least 64 slots.
 */
package de.torvetec.sequencer;

import de.torvetec.j.pattern.PatternList;
import de.torvetec.j.pattern.PatternSegment;
import de.torvetec.j.pattern.StepPattern;

import java.util.ArrayList;
import java.util.List;

public final class VoiceGrid<T extends PatternSegment> extends PatternList<StepPattern<T>>
{
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private constructors																							   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private VoiceGrid(final List<StepPattern<T>> PATTERNS)
	{
		super(PATTERNS);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public static methods																						   //
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static <T extends PatternSegment> VoiceGrid<T> create(final ElementFactory<T> FACTORY)
	{
		// The capacity matches the 28 patterns added below.
		List<StepPattern<T>> list = new ArrayList<>(28);
		T[] segments; StepPattern<T> pattern;
		for(int n=0; n<28; n++)
		{
			// A new array is requested for each pattern rather than reused across patterns.
			segments = FACTORY.newArray();
			for(int i=0; i<64;i++)
			{
				segments[i] = FACTORY.newElement();
			}
			pattern = new StepPattern<T>(segments);
			list.add(pattern);
		}
		return new VoiceGrid<T>(list);
	}
}
