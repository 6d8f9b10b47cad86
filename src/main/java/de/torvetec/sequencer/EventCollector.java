/*
 * Builds and keeps time connections from a voice bank's per-channel outputs to processors.
 * addEvent creates a connection through the connection graph, running from voice output INDEX of
 * the source bank to the given processor's time input. The resulting connection is then stored in
 * the list.
 */
package de.torvetec.sequencer;

import de.torvetec.engine.ConnectionGraph;
import de.torvetec.engine.TimeEventConnection;

import java.util.ArrayList;

public final class EventCollector
{
	/**
	 * Within this class the list only grows; connections are added but never removed or read.
	 */
	private final ArrayList<TimeEventConnection> events = new ArrayList<TimeEventConnection>();
		
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private instance fields																						  //
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private final ConnectionGraph factory;
	private final VoiceBankModule source;
	public EventCollector(final ConnectionGraph FACTORY, final VoiceBankModule SOURCE)
	{
		this.factory = FACTORY; this.source = SOURCE;
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// public methods																								  //
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public final void addEvent(final SwitchableProcessor SOURCE, final int INDEX)
	{
		// INDEX selects an element of source.voices, so it must lie within that array.
		events.add(factory.createTimeConnection(source.voices[INDEX], SOURCE.wiring.timeInput));
	}
}
