package de.torvetec.engine;

import com.google.common.base.Preconditions;

import java.util.Queue;

/**
 * Module that processes its block in frame ranges split at the positions
 * of the events queued at its time input.
 */
public abstract class ScheduledBlockProcessor extends Module {
    /**
     * Frame offset up to which the block has been processed.
     */
    private int cursor;

    /**
     * @param engine that will keep track of this Module instance
     */
    protected ScheduledBlockProcessor(AudioEngine engine) {
        super(engine);
    }

    /**
     * Processes the frame range between two event offsets.
     *
     * @param tickFrom start frame
     * @param tickTo   end frame (exclusive)
     */
    protected abstract void process(int tickFrom, int tickTo);

    @Override
    public final void generate() {
        final int blockSize = this.context.block.getNumFrames();
        // The cursor is a frame offset within the block and starts again at 0 on every block.
        this.cursor = 0;

        final Queue<Event> events = wiring.timeInput.getEvents();
        Event event;
        while ((event = events.poll()) != null) {
            Preconditions.checkState(this.context.block.containsTick(event.position), "%s is outside block %s", event, this.context.block);
            final int position = event.position;
            assert position / 15360.0 >= transport.getPosition();
            // The distance in bars from the clock position to the event is turned into frames; for
            // example 7680 ticks is half a bar ahead.
            final int frame = (int) transport.toSeconds((position / 15360.0) - transport.getPosition());
            Preconditions.checkArgument(frame >= 0 && this.context.block.getNumFrames() > frame, "Out of block bounds. %s", frame);
            // Events must come in order; a frame behind the cursor fails this check.
            Preconditions.checkState(frame >= this.cursor, "Events are not sorted.");
            // Events at the same frame are dispatched with no range between them.
            if (this.cursor < frame) {
                // Queued events are flushed before the range that comes ahead of the event is
                // processed.
                this.flushEvents();
                this.process(this.cursor, frame);
                this.cursor = frame;
            }
            this.dispatchEvent(event);
        }
        // Flush remaining events.
        this.flushEvents();
        // Process remaining samples.
        if (this.cursor < blockSize) {
            this.process(this.cursor, blockSize);
        }
    }
}
