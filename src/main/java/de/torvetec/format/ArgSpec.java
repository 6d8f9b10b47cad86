/*
 * Base for plugin argument specs: holds a box id and display name, and leaves JSON encoding to
 * subclasses.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

public abstract class ArgSpec
{
    public final String box;
    public final String displayName;

    public ArgSpec(String b, String n)
    {
        this.box = b;
        this.displayName = n;
    }

    public abstract DataObject encode();
}
