/*
 * Lookup from processor parameters to relay acceptors that Module.handleParameter consults to
 * decide whether a parameter goes to a relay or to onParameter.
 */
package de.torvetec.engine;

import de.torvetec.audio.ProcessorParameterRelay;

import java.util.HashMap;

/**
 *  Maps processor parameters to relay acceptors.
 */
public final class ParameterRelayMap
{
	
	/** map of parameters to relay acceptors */
	private final HashMap<ProcessorParameter<?>, ProcessorParameterRelay.Acceptor>
		relays = new HashMap<ProcessorParameter<?>, ProcessorParameterRelay.Acceptor>();
	
	ParameterRelayMap() {}

	final boolean hasRelay(ProcessorParameter<?> parameter)
	{
		return relays.containsKey(parameter);
	}
	
	final void touchRelay(ProcessorParameter<?> parameter)
	{
		// Callers must check hasRelay first, as Module.handleParameter does; the assert applies
		// only when assertions are enabled.
		assert relays.containsKey(parameter);
		final ProcessorParameterRelay.Acceptor acceptor = relays.get(parameter);
	}

}
