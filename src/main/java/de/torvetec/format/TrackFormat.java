/*
 * Base for tracks that encode themselves, with a helper that turns an array of tracks into a data
 * array in array order.
 */
package de.torvetec.format;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public abstract class TrackFormat
{
    public abstract DataObject encode();

    public static DataArray encodeAll(TrackFormat[] ts)
    {
        DataArray json = Injections.getInstance(DataArray.class);

        for (TrackFormat t : ts)
        {
            json.addObject(t.encode());
        }

        return json;
    }
}
