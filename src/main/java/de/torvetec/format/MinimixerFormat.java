/*
 * Describes a minimixer with a processor, an aux and an array of channel Calls, on top of the box
 * and displayName inherited from ArgSpec. decode reads the keys box, displayName, processor, aux
 * and channels, and encode writes the same keys, so encode output can be passed back to decode.
 * Nested values go through Call.decode, Call.decodeAll and their encode counterparts.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;
import java.util.Arrays;

/**
 * MinimixerFormat the *Format of an minimixer*.
 *
 */
public final class MinimixerFormat extends ArgSpec {

    public final Call processor;
    public final Call aux;

    /**
     * The array is stored as passed, without a copy, so later changes by the caller show through
     * in encode and toString.
     */
    public final Call[] channels;

    public MinimixerFormat(String box, String displayName, Call processor, Call aux,
            Call[] channels) {
        super(box, displayName);

        this.processor = processor;
        this.aux = aux;

        this.channels = channels;
    }

    /**
     * Reads back the keys that encode writes; displayName passes through Preconditions.checkNotNull first,
     * while encode writes it unchanged.
     */
    public static MinimixerFormat decode(DataObject input) {

        // checks
        assert input != null;

        // decode
        return new MinimixerFormat(input.getString("box"),
                com.google.common.base.Preconditions.checkNotNull(input.getString("displayName")),
                Call.decode(input.getObject("processor")), Call.decode(input.getObject("aux")),
                Call.decodeAll(input.getArray("channels")));
    }

    /**
     * processor and aux must be non-null here. A null one throws NullPointerException at its
     * encode call, which the assert on box does not cover.
     */
    @Override
    public final DataObject encode() {

        // variables
        final DataObject output = Injections.getInstance(DataObject.class);

        // check
        assert box != null;

        // encoding
        output.putString("box", box);
        output.putString("displayName", displayName);
        output.putObject("processor", processor.encode());
        output.putObject("aux", aux.encode());
        // Call.encodeAll turns the whole channels array into one DataArray, which decode reads
        // back with Call.decodeAll.
        output.putArray("channels", Call.encodeAll(channels));

        // return
        return output;
    }

    /**
     * Fields are printed in alphabetical order of their names: aux, box, channels, displayName,
     * processor.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("MinimixerFormat");

        builder.append(" aux: ");
        builder.append(aux);
        builder.append(", ");

        builder.append("box: '");
        builder.append(box);
        builder.append("', ");

        builder.append("channels: ");
        // Arrays.toString prints each channel's toString inside brackets, or "null" for a null
        // array.
        builder.append(Arrays.toString(channels));
        builder.append(", ");

        builder.append("displayName: '");
        builder.append(displayName);
        builder.append("', ");

        builder.append("processor: ");
        builder.append(processor);

        builder.append("]");
        return builder.toString();
    }
}
