package de.torvetec.engine;

import de.torvetec.pool.ManagedObject;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

/**
 * A factory to create {@link ManagedObject}s of {@link de.torvetec.engine.NoteEvent} instances.
 *
 * @see ManagedObject
 */
final class AutomationEventFactory implements ObjectCreator {
    @Override
    public final ManagedObject create(ObjectInfo info) {
        // Every pooled object this factory makes is a NoteEvent, despite the class name.
        return new NoteEvent(info);
    }
}
