/*
 * Default view format that writes only its box into a DataObject. modelBox is kept and shown by
 * toString, but it is not part of the encoded data.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class DefaultViewFormat extends ViewFormat {

    private String box, modelBox;

    public DefaultViewFormat(String box, String modelBox) {
        this.box = box;
        this.modelBox = modelBox;
    }

    @Override
    public final DataObject encode() {

        DataObject data = Injections.getInstance(DataObject.class);

        assert box != null;

        // Only "box" is written, so a reader of this output cannot recover modelBox from it.
        data.putString("box", box);

        return data;
    }

    /**
     * Prints modelBox before box, e.g. [DefaultViewFormat modelBox: 'm1', box: 'v1'].
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("DefaultViewFormat");

        builder.append(" modelBox: '");
        builder.append(modelBox);
        builder.append("', ");

        builder.append("box: '");
        builder.append(box);
        builder.append("'");

        builder.append("]");
        return builder.toString();
    }
}
