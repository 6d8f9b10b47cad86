/*
 * A pooled sequencer event that carries one note's pitch number and its mode, slide, hold and
 * accent flags; Sequencer fills it in and SynthVoice reads it.
 */
package de.torvetec.tb303;

import de.torvetec.engine.Event;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectInfo;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;

public final class NoteEvent extends Event {
    public static final ObjectCreator<NoteEvent> FACTORY = new TimeEventFactory();

    int note;
    boolean mode;
    boolean slide;
    boolean hold;
    boolean accent;

    public NoteEvent(ObjectInfo info) {
        super(info);
    }

    /**
     * The tick duration is stored in the inherited offset field, which SynthVoice reads as the
     * note length.
     */
    public final void setTicks(int tickPosition, int tickDuration) {
        super.setPosition(tickPosition, tickDuration);
    }

    @Override
    public final Event copy() {
        ObjectPool pool = ObjectManager.poolOf(this);
        // copy needs this event to belong to a pool, because the copy is acquired from that same
        // pool and then given every field of this one.
        assert pool != null;
        NoteEvent result = (NoteEvent)pool.acquire();

        result.setTicks(position, offset);
        result.note = note;
        result.mode = mode;
        result.slide = slide;
        result.hold = hold;
        result.accent = accent;

        return result;
    }

    @Override
    public final String toString() {
        return "[TB303TimeEvent tickPosition: " + position + ", tickDuration: " + offset + ", mode: " + mode + ", slide: " + slide + ", hold: " + hold + ", accent: " + accent + ", note: " + note + "]";
    }
}
