/*
 * One step of a TB303 pattern: a key, a transpose value and three flags named mode, slide and
 * accent. decode reads the five keys that encode writes, so a step survives a round trip
 * unchanged.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TB303PatternStepFormat {

    public final int key, transpose;
    public final boolean mode;
    public final boolean slide;
    public final boolean accent;

    /**
     * The parameter order is key, transpose, mode, slide, accent. The three booleans are easy to
     * swap by position, and decode relies on exactly this order.
     */
    public TB303PatternStepFormat(int key, int transpose, boolean mode, boolean slide,
                                  boolean accent) {
        this.key = key;
        this.transpose = transpose;
        this.mode = mode;
        this.slide = slide;
        this.accent = accent;
    }

    public static TB303PatternStepFormat decode(DataObject input) {

        assert input != null;

        return new TB303PatternStepFormat(input.getInt("key"), input.getInt("transpose"),
                input.getBoolean("mode"), input.getBoolean("slide"),
                input.getBoolean("accent"));
    }

    public final DataObject encode() {

        final DataObject data = Injections.getInstance(DataObject.class);

        data.putInt("key", key);
        data.putInt("transpose", transpose);
        data.putBoolean("mode", mode);
        data.putBoolean("slide", slide);
        data.putBoolean("accent", accent);

        return data;
    }

    /**
     * Prints only "[TB303PatternStepFormat]" and none of the field values.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TB303PatternStepFormat");

        builder.append("]");
        return builder.toString();
    }
}
