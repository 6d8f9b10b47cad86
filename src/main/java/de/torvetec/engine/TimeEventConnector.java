package de.torvetec.engine;

/**
 * Base for connectors that carry time events and hand each one over through onEvent.
 */
public abstract class TimeEventConnector extends Connector<TimeEventConnection>
{

	protected TimeEventConnector(AudioEngine context, PortType type) {
		super(context, type, true);
	}
	
	public abstract void onEvent(Event event);

	@Override
	public String toString() {
		return "[TimeEventConnector]";
	}

}
