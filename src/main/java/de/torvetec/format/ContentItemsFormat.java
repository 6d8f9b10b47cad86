/*
 * Serializes arrays of content item ranges into a DataArray, with one DataObject per range. Each
 * object holds the range's box, the numeric code of its ItemType and its encoded ElementFormat
 * items.
 */
package de.torvetec.format;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * ContentItemsFormat the *Format for a Range of specialized ContentItems*.
 *
 */
public final class ContentItemsFormat {

    private String contentBox;
    private ItemType type;
    private ElementFormat[] items;

    public ContentItemsFormat(String contentBox, ItemType type, ElementFormat[] items) {
        this.contentBox = contentBox;
        this.type = type;
        this.items = items;
    }

    public static DataArray encodeAll(ContentItemsFormat[] range) {

        final DataArray array = Injections.getInstance(DataArray.class);

        // An empty range yields an empty DataArray. A null range throws NullPointerException when
        // the loop starts.
        for (ContentItemsFormat format : range) {

            final DataObject data = Injections.getInstance(DataObject.class);

            data.putString("contentBox", format.contentBox);
            // The type is stored through getCode, not its name, so Void becomes -1 and NOTE_ITEM
            // becomes 1. A null type throws NullPointerException here.
            data.putInt("type", format.type.getCode());
            data.putArray("items", ElementFormat.encodeAll(format.items));

            array.addObject(data);
        }

        return array;
    }
}
