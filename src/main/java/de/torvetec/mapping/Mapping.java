/*
 * Converts values to and from unit-interval positions, and snaps a position to one that can be
 * represented.
 */
package de.torvetec.mapping;

public interface Mapping<T>
{
	public double toUnit(final T VALUE);
	
	public T fromUnit(final double UNIT);
	
	public double clamp(final double VALUE);
}
