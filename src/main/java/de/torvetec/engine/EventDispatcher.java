package de.torvetec.engine;

import com.google.common.base.Preconditions;

import de.torvetec.mapping.Mapping;
import de.torvetec.pool.ManagedList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 *  Routes the events of a module: parameter automation events update
 *  the module's parameters, all other events are queued and later
 *  delivered to the module.
 */
public final class EventDispatcher
{

	/** maps audio automators to parameter relays */
	private final HashMap<ParameterBlock, ProcessorParameter>
		paramMap = new HashMap<ParameterBlock, ProcessorParameter>(0);
	/** list of relays */
	private final ArrayList<ProcessorParameter> relays = 
			new ArrayList<ProcessorParameter>(0);
	/** list of updated relays */
	private final LinkedList<ProcessorParameter> pendingRelays =
			new LinkedList<ProcessorParameter>();
	/** event queue for pending events */
	private final ManagedList<Event> eventQueue;
	
	/** set while parameter updates are pending */
	private boolean dirty = false;
	
	private final Module owner;
	
	
	EventDispatcher(Module owner) {
		this.owner = owner;
		this.eventQueue = owner.context.newManagedList();
	}
	
	final <T> ProcessorParameter<T> createRelay(Mapping<T> mapping, T initial)
	{
		final ProcessorParameter<T> parameter = 
			new ProcessorParameter<T>(owner, mapping, initial);
		relays.add(parameter);
		return parameter;
	}
	
	final void startRelays()
	{
		for (ProcessorParameter relay : relays)
			relay.activate();
	}
	
	/**
	 * Only events of exactly the type ParameterAutomatorEvent are applied to parameters, so
	 * subclasses of it go to the queue instead.
	 */
	final void route(Event event)
	{
		final Class<? extends Event> type = event.getClass();
		if (ParameterAutomatorEvent.class == type)
		{
			final ParameterAutomatorEvent t = (ParameterAutomatorEvent) event;
			final ProcessorParameter parameter = paramMap.get(t.getAutomator());
			// Each parameter begins once per flush cycle, however many automation events arrive
			// for it. With an unmapped automator, parameter is null here.
			if (!pendingRelays.contains(parameter)) {
				pendingRelays.add(parameter);
				parameter.activate();
			}
			parameter.setNormalized(t.getNormalized());
			dirty = true;
		} else {
			eventQueue.add(event);
		}
	}
	
    /**
     * Make sure there are no pending events or relay updates.
     */
	final void verifyEmpty()
	{
		// Enforces that every route since the last process call was followed by a flush.
		Preconditions.checkState(pendingRelays.isEmpty());
		Preconditions.checkState(eventQueue.isEmpty());
		Preconditions.checkState(!dirty);	
	}
	
    /**
     *  Commits the pending parameter updates and delivers the queued
     *  events to the owner.
     */
	final void flush()
	{
		// Commits the parameter values before the queued events are delivered, so the events see
		// the updated values.
		if (dirty) {
			Preconditions.checkState(!pendingRelays.isEmpty());
			for (ProcessorParameter param : pendingRelays)
				param.deactivate();
			pendingRelays.clear();
			dirty = false;
		}
		

		Event event;
		// Drains the whole queue; onEvent throws unless the module overrides it.
		while (null != 
				(event = eventQueue.takeHead()))
			owner.onEvent(event);
	}
	
	final void handleRelays() {
		for (ProcessorParameter param : relays)
			owner.handleParameter(param);
	}

}
