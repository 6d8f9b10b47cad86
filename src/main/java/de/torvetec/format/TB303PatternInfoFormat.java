/*
 * Pattern settings made of a length and a shuffle flag, read from and written to a DataObject
 * under the keys "length" and "shuffle". decode and encode use the same keys, so encoded data
 * decodes to equal values.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TB303PatternInfoFormat {

    public final int length;
    public final boolean shuffle;

    public TB303PatternInfoFormat(int length, boolean shuffle) {
        this.length = length;
        this.shuffle = shuffle;
    }

    /**
     * There is no range check on length, so any int, including zero or a negative value, is stored
     * as read.
     */
    public static TB303PatternInfoFormat decode(DataObject input) {

        assert input != null;

        return new TB303PatternInfoFormat(input.getInt("length"), input.getBoolean("shuffle"));
    }

    /**
     * Nothing is asserted here because both fields are primitives and cannot be null.
     */
    public final DataObject encode() {

        final DataObject data = Injections.getInstance(DataObject.class);

        data.putInt("length", length);
        data.putBoolean("shuffle", shuffle);

        return data;
    }

    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TB303PatternInfoFormat");

        builder.append(" length: ");
        builder.append(length);
        builder.append(", ");

        builder.append("shuffle: ");
        builder.append(shuffle);

        builder.append("]");
        return builder.toString();
    }
}
