/*
 * Holds a single box string and converts it to and from a DataObject under the key "box". Because
 * decode and encode use the same key, a value written by encode reads back unchanged through
 * decode.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * ConnectorFormat the *Format of a `Connector`*.
 *
 */
public final class ConnectorFormat {

    public final String box;

    public ConnectorFormat(String box) {
        this.box = box;
    }

    /**
     * The assert only runs when assertions are enabled (-ea). Otherwise a null input fails at
     * getString with a NullPointerException.
     */
    public static ConnectorFormat decode(DataObject input) {

        // check
        assert input != null;

        // returning
        return new ConnectorFormat(input.getString("box"));
    }

    /**
     * Box must be non-null by the time encode runs, but the assert enforces this only under -ea.
     */
    public final DataObject encode() {

        // variables
        final DataObject output = Injections.getInstance(DataObject.class);

        // check
        assert box != null;

        // put box into the data object
        output.putString("box", box);

        // return the data
        return output;
    }

    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("ConnectorFormat");

        builder.append(" box: '");
        builder.append(box);
        builder.append("'");

        builder.append("]");
        return builder.toString();
    }
}
