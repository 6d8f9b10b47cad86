package de.torvetec.j.pattern;

/**
 * PatternSegments are the steps held by a step pattern.
 */
public abstract class PatternSegment {

	/**
	 * Processes this segment.
	 */
	public abstract void process();
}
