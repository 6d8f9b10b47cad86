package de.torvetec.engine;

import de.torvetec.pool.SortedManagedList;

import java.util.Queue;

/**
 * Input that queues incoming time events, sorted by {@link Comparators#eventOrder}.
 */
public final class TimeEventInput extends TimeEventConnector implements Endpoint, OutputPort {
    private final SortedManagedList<Event> events;

    TimeEventInput(AudioEngine engine) {
        super(engine, PortType.INPUT);
        // The queue stays ordered by position, so block processors can poll events in time order.
        this.events = engine.newSortedList(Comparators.eventOrder);
    }

    @Override
    public final void reset() {
        this.events.clear();
    }

    @Override
    public final synchronized void onEvent(Event event) {
        boolean result = this.events.add(event);
        assert result;
    }

    /**
     * @return true if input has no events queued
     * @see #events
     */
    public final boolean isEmpty() {
        return this.events.isEmpty();
    }

    /**
     * @return {@code Queue} of events queued at this input.
     * @see #events
     */
    public final Queue<Event> getEvents() {
        // Returns the live queue, not a copy; polling it removes events from this input.
        return this.events;
    }

    /**
     * Does nothing.
     */
    @Override
    public final void process() {
    }

    @Override
    public String toString() {
        return "[TimeEventInput]";
    }
}
