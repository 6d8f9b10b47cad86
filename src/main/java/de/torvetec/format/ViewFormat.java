/*
 * Base for view state that encodes itself as a data object.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

public abstract class ViewFormat
{
    public abstract DataObject encode();
}
