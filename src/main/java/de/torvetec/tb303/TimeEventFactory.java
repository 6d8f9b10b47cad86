/*
 * Creates the NoteEvent objects for the event pool; NoteEvent.FACTORY is the instance Sequencer
 * passes to createPool.
 */
package de.torvetec.tb303;

import de.torvetec.pool.ManagedObject;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;

final class TimeEventFactory implements ObjectCreator {
    @Override
    public final ManagedObject create(ObjectInfo info) {
        return new NoteEvent(info);
    }
}
