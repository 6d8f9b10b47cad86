package de.torvetec.engine;

import de.torvetec.pool.ManagedObject;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

/**
 * A factory to create {@link ManagedObject}s of {@link TickEvent} instances.
 *
 * @see ManagedObject
 */
final class EventFactory implements ObjectCreator {
    @Override
    public final ManagedObject create(ObjectInfo info) {
        // Every pooled object this factory makes is a TickEvent, whatever type the pool asks for.
        return new TickEvent(info);
    }
}
