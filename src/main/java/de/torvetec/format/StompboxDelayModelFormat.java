/*
 * Stompbox delay model data made of the box and displayName from ArgSpec plus a processor Call.
 * decode reads the keys box, displayName and processor, and encode writes the same three. Data
 * from encode can therefore go straight back through decode, with the processor handled by
 * Call.decode and Call.encode.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * StompboxDelayModelFormat the *Format of a `StompboxDelayModel`*.
 *
 */
public final class StompboxDelayModelFormat extends ArgSpec {

    public final Call processor;

    /**
     * The constructor does no checks; decode is the only path shown here that rejects a null
     * displayName.
     */
    public StompboxDelayModelFormat(String box, String displayName, Call processor) {
        super(box, displayName);

        this.processor = processor;
    }

    /**
     * displayName passes through Preconditions.checkNotNull on reading but is written back unchanged by encode.
     */
    public static StompboxDelayModelFormat decode(DataObject input) {

        // checks
        assert input != null;

        // decode
        return new StompboxDelayModelFormat(
                input.getString("box"),
                com.google.common.base.Preconditions.checkNotNull(input.getString("displayName")),
                Call.decode(input.getObject("processor")));
    }

    /**
     * processor must be non-null by the time encode runs. A null one throws NullPointerException
     * at processor.encode, which the assert on box does not cover.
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

        // return
        return output;
    }

    /**
     * Example: [StompboxDelayModelFormat box: 'd1', displayName: 'Delay', processor: ...], with
     * the processor printed by its own toString.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("StompboxDelayModelFormat");

        builder.append(" box: '");
        builder.append(box);
        builder.append("', ");

        builder.append("displayName: '");
        builder.append(displayName);
        builder.append("', ");

        builder.append("processor: ");
        builder.append(processor);

        builder.append("]");
        return builder.toString();
    }
}
