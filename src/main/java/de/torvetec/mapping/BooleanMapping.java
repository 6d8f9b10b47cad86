/*
 * Singleton mapping between booleans and the unit interval: true maps to 1.0 and false to 0.0, and
 * any unit value at or above 0.5 reads back as true.
 */
package de.torvetec.mapping;

public final class BooleanMapping implements Mapping
{
	private static final BooleanMapping INSTANCE = new BooleanMapping();
	
	private BooleanMapping()
	{
	}
	
	public static BooleanMapping getInstance()
	{
		return INSTANCE;
	}
	
	@Override
	public final double toUnit(final Object VALUE)
	{
		return(((boolean)VALUE?1.0:0.0));
	}
	@Override
	public final Object fromUnit(final double UNIT)
	{
		return(UNIT >= 0.5?true:false);
	}
	@Override
	public final double clamp(final double UNIT)
	{
		return(UNIT >= 0.5?1.0:0.0);
	}
}
