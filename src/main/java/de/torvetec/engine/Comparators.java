/*
 * Holds static Comparator instances for ordering Event objects, built once when the class loads.
 */
package de.torvetec.engine;

import java.util.Comparator;

/**
 *  Comparators for {@link Event} instances.
 */
public final class Comparators
{

	public static final Comparator<Event> eventOrder = new EventOrderComparator();

	private static Comparator<Event> alternateOrder = new EventTimeDescComparator();
	

}
