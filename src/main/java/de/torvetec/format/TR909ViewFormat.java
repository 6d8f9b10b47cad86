/*
 * View data for a TR909 model: box and modelBox strings plus an edit channel and an edit range
 * that start at 0. encode writes box, editChannel and editRange, while modelBox appears only in
 * toString.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public class TR909ViewFormat extends ViewFormat {

    private int editChannel;
    private int editRange;
    private String box, modelBox;

    public TR909ViewFormat(String box, String modelBox) {
        this.box = box;
        // Both edit fields start at 0 and nothing in this class assigns them again, so encode
        // writes 0 for each.
        this.editChannel = 0;
        this.editRange = 0;
        this.modelBox = modelBox;
    }

    @Override
    public final DataObject encode() {

        DataObject data = Injections.getInstance(DataObject.class);

        assert box != null;
        data.putString("box", box);
        data.putInt("editChannel", editChannel);
        data.putInt("editRange", editRange);

        return data;
    }

    /**
     * Unlike encode, this method is not final, so a subclass may override it.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TR909ViewFormat");

        builder.append(" box: '");
        builder.append(box);
        builder.append("', ");

        builder.append("editChannel: ");
        builder.append(editChannel);
        builder.append(", ");

        builder.append("editRange: ");
        builder.append(editRange);
        builder.append(", ");

        builder.append("modelBox: '");
        builder.append(modelBox);
        builder.append("'");

        builder.append("]");
        return builder.toString();
    }
}
