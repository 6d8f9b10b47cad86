/*
 * TR909 pattern settings made of a length, a shuffle flag and a scale. decode reads the keys
 * "length", "shuffle" and "scale", and encode writes the same keys with the same types, so values
 * survive a round trip.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TR909PatternInfoFormat {

    public final int length, scale;
    public final boolean shuffle;

    /**
     * The argument order is length, shuffle, scale, which differs from the field declaration
     * order, so positional callers such as decode must put the boolean second.
     */
    public TR909PatternInfoFormat(int length, boolean shuffle, int scale) {
        this.length = length;
        this.shuffle = shuffle;
        this.scale = scale;
    }

    public static TR909PatternInfoFormat decode(DataObject input) {

        assert input != null;

        // No value is range-checked: zero, negative or very large ints are stored as read.
        return new TR909PatternInfoFormat(input.getInt("length"),
                input.getBoolean("shuffle"),
                input.getInt("scale"));
    }

    public final DataObject encode() {

        final DataObject data = Injections.getInstance(DataObject.class);

        data.putInt("length", length);
        data.putBoolean("shuffle", shuffle);
        data.putInt("scale", scale);

        return data;
    }

    /**
     * Prints the fields alphabetically, e.g. [TR909PatternInfoFormat length: 16, scale: 1,
     * shuffle: true].
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TR909PatternInfoFormat");

        builder.append(" length: ");
        builder.append(length);
        builder.append(", ");

        builder.append("scale: ");
        builder.append(scale);
        builder.append(", ");

        builder.append("shuffle: ");
        builder.append(shuffle);

        builder.append("]");
        return builder.toString();
    }
}
