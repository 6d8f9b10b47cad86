/*
 * Step value holding one integer named active, converted to and from a data object under that
 * single key.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class Velocity {
    public final int active;

    public Velocity(int a) {
        this.active = a;
    }

    /**
     * Reads only the active key; any other keys in the object are ignored.
     */
    public static Velocity decode(DataObject json) {
        assert (json != null);

        return new Velocity(
                /* active */
                json.getInt("active")
        );
    }

    /**
     * Writes only the active key, so decoding and then encoding gives the same value back.
     */
    public final DataObject encode() {
        DataObject json = Injections.getInstance(DataObject.class);

        json.putInt("active", this.active);

        return json;
    }

    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[TR808PatternStepFormat");
        b.append(" active: ");
        b.append(this.active);
        b.append("]");
        return b.toString();
    }
}
