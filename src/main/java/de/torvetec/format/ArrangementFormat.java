/*
 * Serializes an arrangement into one data object holding its tracks, its content items and its
 * tick dimension, each encoded by its own format type.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class ArrangementFormat
{
    private TrackFormat[] tracks;
    private ContentItemsFormat[] contents;
    private TicksDimensionFormat dimension;

    public ArrangementFormat(TrackFormat[] ts,
                             ContentItemsFormat[] cs,
                             TicksDimensionFormat d)
    {
        this.tracks = ts;
        this.contents = cs;
        this.dimension = d;
    }

    /**
     * dimension must be non-null, since its encode fills the nested object; both arrays go through
     * their static encodeAll helpers, which keep element order.
     */
    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        json.putArray("tracks", TrackFormat.encodeAll(this.tracks));
        json.putArray("contents", ContentItemsFormat.encodeAll(this.contents));
        json.putObject("dimension", this.dimension.encode());

        return json;
    }
}
