package de.torvetec.engine;

import de.torvetec.pool.AbstractManagedObject;
import de.torvetec.pool.ObjectInfo;

/**
 * Base type for pooled time events.
 * <p>
 * <b>Concurrency:</b> Not thread-safe.
 */
public abstract class Event extends AbstractManagedObject {
    /**
     * The tick position of the event.
     */
    public int position;
    /**
     * The offset of this event; reset to 0 by {@link #setPosition(int)}.
     */
    public int offset;
    /**
     * Indicates if this event has already been processed.
     */
    public boolean consumed;
    /**
     * Value assigned in order of creation.
     * <p>
     * This value is final and it is unchanged by reset.
     */
    public final int id = count++;
    /**
     * Number of events created so far.
     */
    private static int count = 0;

    /**
     * @param info {@code ObjectInfo} of the pool which keeps track of this instance.
     */
    protected Event(ObjectInfo info) {
        super(info);
    }

    /**
     * Clears the consumed flag.
     */
    @Override
    public void reset() {
        // Only consumed is cleared; position and offset keep old values until setPosition is
        // called again.
        this.consumed = false;
    }

    /**
     * Sets the position and resets the offset to 0.
     *
     * @param position int
     */
    protected void setPosition(int position) {
        this.position = position;
        this.offset = 0;
    }

    protected void setPosition(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }

    public abstract Event copy();

    /**
     * @return flag used to order events at the same position
     */
    public boolean isLate() {
        // Subclasses return true to be sorted after other events at the same tick.
        return false;
    }
}
