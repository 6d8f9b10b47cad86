/*
 * Holds view state: a box id, an edit channel, an edit range and a model box id. encode writes the
 * box id and the two edit settings into one data object.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TR808ViewFormat extends ViewFormat
{
    private String box;

    // active EditChannel
    private int editChannel;

    private int editRange;

    // Box of Model
    private String modelBox;

    public TR808ViewFormat(String b, String m)
    {
        this.box = b;

        // Both edit settings start at 0, and no method here changes them, so encode always writes
        // zeros for them.
        this.editChannel = 0;
        this.editRange = 0;

        this.modelBox = m;
    }

    @Override
    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        assert (this.box != null);
        json.putString("box", this.box);

        json.putInt("editChannel", this.editChannel);
        json.putInt("editRange", this.editRange);

        return json;
    }

    /**
     * The box and the model box print inside single quotes, and a null value prints as null within
     * them.
     */
    public final String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append("[TR808ViewFormat");
        b.append(" box: '");
        b.append(this.box);
        b.append("', editChannel: ");
        b.append(this.editChannel);
        b.append(", editRange: ");
        b.append(this.editRange);
        b.append(", modelBox: '");
        b.append(this.modelBox);
        b.append("'");
        b.append("]");
        return b.toString();
    }
}
