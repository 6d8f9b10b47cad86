package de.torvetec.engine;

import java.util.Iterator;

/**
 * Time output connector of a {@link Module}.
 *
 * @see TimeEventConnection
 * @see ModuleWiring#timeInput
 */
public final class TimeEventOutput extends TimeEventConnector implements Endpoint, OutputPort {
    TimeEventOutput(AudioEngine engine) {
        super(engine, PortType.OUTPUT);
    }

    @Override
    public final void reset() {
    }

    /**
     * Forwards a copy of the event to every connected input.
     */
    @Override
    public final void onEvent(Event event) {
        // Each input gets its own copy from the pool, so the inputs never share one instance; the
        // original is not queued.
        for (Iterator<Connection<? extends Processor, ? extends Processor>> it = this.getConnections(); it.hasNext(); ) {
            Connection<? extends Processor, ? extends Processor> c = it.next();
            TimeEventConnector cc = (TimeEventConnector) c.input;
            cc.onEvent(event.copy());
        }
    }

    /**
     * Does nothing.
     */
    @Override
    public final void process() {
    }

    @Override
    public String toString() {
        return "[TimeEventOutput]";
    }
}
