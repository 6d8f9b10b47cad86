/*
 * TR808 pattern settings made of a length, a shuffle flag and a scale, converted to and from a
 * DataObject under the keys "length", "shuffle" and "scale". encode writes exactly the keys and
 * types that decode reads.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TR808PatternInfoFormat {

    public final int length, scale;
    public final boolean shuffle;

    /**
     * The constructor takes length, shuffle, scale in that order, while the field declarations
     * group the two ints. decode places the boolean between the two ints to match the constructor.
     */
    public TR808PatternInfoFormat(int length, boolean shuffle, int scale) {
        this.length = length;
        this.shuffle = shuffle;
        this.scale = scale;
    }

    public static TR808PatternInfoFormat decode(DataObject input) {

        assert input != null;

        // There are no range checks, so any int length or scale is accepted, including zero and
        // negative values.
        return new TR808PatternInfoFormat(input.getInt("length"),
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
     * Lists the fields alphabetically, e.g. [TR808PatternInfoFormat length: 16, scale: 1, shuffle:
     * false] for those three values.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TR808PatternInfoFormat");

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
