/*
 * Output plugin data made of the box and displayName from ArgSpec plus one processor Call. encode
 * writes them into a DataObject under the keys box, displayName and processor, nesting the
 * processor's own encoded object.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * OutputFormat the *Format of an output*.
 *
 */
public final class OutputFormat extends ArgSpec {

    /**
     * Private and not final, but only the constructor assigns it in this class.
     */
    private Call processor;

    public OutputFormat(String box, String displayName, Call processor) {
        super(box, displayName);

        this.processor = processor;
    }

    @Override
    public final DataObject encode() {

        // variables
        final DataObject output = Injections.getInstance(DataObject.class);

        // check
        assert box != null;

        // encoding
        output.putString("box", box);
        output.putString("displayName", displayName);
        // A null processor throws NullPointerException here, because the assert above checks only
        // box and only under -ea.
        output.putObject("processor", processor.encode());

        // return
        return output;
    }

    /**
     * Example: [OutputFormat box: 'o1', displayName: 'Out', processor: ...], where the processor
     * part is shown by its own toString.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("OutputFormat");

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
