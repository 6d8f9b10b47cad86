package de.torvetec.engine;

import de.torvetec.pool.ObjectPool;
import de.torvetec.pool.SortedManagedList;

import java.util.Comparator;

/**
 * Produces copies of time events of one exact class and forwards them
 * to the module's time input when they fall into the current block.
 */
public final class EventSelector implements BlockVisitor {
    private final Class<? extends Event> eventType;
    private final ObjectPool<TickEvent> pool;
    /**
     * Copies waiting to be forwarded, sorted by position.
     */
    private final SortedManagedList<TickEvent> pending;
    private static Comparator<TickEvent> comparator = new TickEventOrderComparator();

    /**
     * Creates new selector instance ready to use.
     *
     * @param engine {@code AudioEngine} context
     * @param type   to be forwarded events type (note: this filter does not forward subtypes)
     */
    private EventSelector(AudioEngine engine, Class<? extends Event> type) {
        this.eventType = type;
        this.pool = engine.createPool(TickEvent.class, TickEvent.FACTORY);
        this.pending = engine.<TickEvent>newSortedList(comparator);
    }

    /**
     * Factory method.
     *
     * @param engine {@code AudioEngine}
     * @param type   {@code Class<? extends Event>}
     * @return configured {@code EventSelector}
     * @see #EventSelector(AudioEngine, Class)
     */
    public static EventSelector create(AudioEngine engine, Class<? extends Event> type) {
        return new EventSelector(engine, type);
    }

    /**
     * Forwards queued events of {@link #eventType} between {@code tickFrom}
     * (inclusive) and {@code tickTo} (exclusive) of the current block.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public final void visit(Module input) {
        TimeEventInput timeInput = input.wiring.timeInput;
        // Select, take copy (from the pool), and cache time events.
        for (Event e : timeInput.getEvents()) {
            // Uses exact class equality, so subclasses of the event type are not picked up;
            // consumed events are skipped.
            if (!e.consumed && e.getClass() == this.eventType) {
                TickEvent container = this.pool.acquire();
                // Position and offset are added into one tick; the source id is stored as the
                // copy's offset.
                container.setPosition(e.position + e.offset, e.id);
                this.pending.add(container);
            }
        }
        int tickFrom = input.context.block.getTickFrom();
        int tickTo = input.context.block.getTickTo();
        while (true) {
            TickEvent event = this.pending.peek();
            // The pending list is sorted, so the first event at or past tickTo ends this block and
            // the rest stay queued for later blocks.
            if (event == null || event.position >= tickTo) {
                return;
            }
            // An event before tickFrom is taken off the queue without being forwarded.
            this.pending.remove();
            if (event.position >= tickFrom) {
                timeInput.onEvent(event);
            }
        }
    }
}
