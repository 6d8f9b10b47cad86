/*
 * Pool creator whose create builds each managed object as a TimeSignatureEvent, handing it the
 * pool's ObjectInfo.
 */
package de.torvetec.engine;

import de.torvetec.pool.ManagedObject;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

/**
 * A factory to create {@link ManagedObject}s of {@link TimeSignatureEvent} instances.
 *
 * @see ManagedObject
 */
final class TimeSignatureEventFactory implements ObjectCreator {
    /**
     * Returns a new instance on every call; nothing is cached or reused here.
     */
    @Override
    public final ManagedObject create(ObjectInfo info) {
        // Every pooled object this factory makes is a TimeSignatureEvent.
        return new TimeSignatureEvent(info);
    }
}
