/*
 * Pooled event that carries a normalized value together with the parameter block it came from.
 * Copies are acquired from the pool that owns the source instance, and reset only drops the block
 * reference.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

/**
 * Event carrying a normalized value from a {@link ParameterBlock}.
 */
final class ParameterAutomatorEvent extends Event {
    private static ObjectCreator<ParameterAutomatorEvent> FACTORY = new AutomatorFactory();

    /**
     * The automator this event belongs to.
     */
    private ParameterBlock automator;

    private double normalized;

    ParameterAutomatorEvent(ObjectInfo info) {
        super(info);
    }

    @Override
    public final void reset() {
        // Only the automator reference is cleared; normalized keeps its last value until a copy or
        // owner overwrites it.
        this.automator = null;
    }

    @Override
    public final Event copy() {
        // The copy comes from the pool that owns this instance.
        ObjectPool<ParameterAutomatorEvent> pool = ObjectManager.poolOf(this);
        assert pool != null;
        ParameterAutomatorEvent copy = pool.acquire();
        // The one-argument setPosition sets the copy's offset to 0, so an offset on the source is
        // not carried over.
        copy.setPosition(this.position);
        copy.automator = this.automator;
        copy.normalized = this.normalized;

        return copy;
    }

    public final ParameterBlock getAutomator() {
        return this.automator;
    }

    public final double getNormalized() {
        return this.normalized;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(
                "ParameterControlAutomatorEvent")
                .append(" barposition: ")
                .append(this.position)
                .append("automator: ")
                .append(this.automator)
                .append(", normalized: ")
                .append(this.normalized);
        return builder.append("]").toString();
    }
}
