/*
 * Base for elements that encode themselves, with a helper that turns an array of them into a data
 * array.
 */
package de.torvetec.format;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public abstract class ElementFormat
{
    public abstract DataObject encode();

    /**
     * Keeps array order; each entry must be non-null.
     */
    public static DataArray encodeAll(ElementFormat[] fs)
    {
        DataArray json = Injections.getInstance(DataArray.class);

        for (ElementFormat f : fs)
        {
            json.addObject(f.encode());
        }

        return json;
    }
}
