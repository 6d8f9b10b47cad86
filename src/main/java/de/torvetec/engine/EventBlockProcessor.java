package de.torvetec.engine;

import com.google.common.base.Preconditions;

import java.util.Queue;

/**
 * Module that processes its block in tick ranges split at the positions
 * of the events queued at its {@link ModuleWiring#timeInput}.
 */
public abstract class EventBlockProcessor extends Module {

    /**
     * @param engine that will keep track of this Module instance
     */
    protected EventBlockProcessor(AudioEngine engine) {
        super(engine);
    }

    /**
     * Processes sub range between the last and the supplied event position.
     *
     * @param tickFrom start tick
     * @param tickTo   end tick (exclusive)
     */
    protected abstract void processRange(int tickFrom, int tickTo);

    @Override
    protected final void generate() {
        final int tickTo = this.context.block.getTickTo();
        int tickFrom = this.context.block.getTickFrom();

        final Queue<Event> events = wiring.timeInput.getEvents();
        Event event;
        while ((event = events.poll()) != null) {
            Preconditions.checkState(this.context.block.containsTick(event.position), "%s is outside block %s", event, this.context.block);
            Preconditions.checkState(event.position >= tickFrom, "Events are not sorted.");
            // Events at the current tick are dispatched with no empty range in between.
            if (event.position > tickFrom) {
                this.flushEvents();
                this.processRange(tickFrom, event.position);
                tickFrom = event.position;
            }
            this.dispatchEvent(event);
        }
        // Flush remaining events.
        this.flushEvents();
        // Process remaining samples.
        if (tickFrom < tickTo) {
            this.processRange(tickFrom, tickTo);
        }
    }
}
