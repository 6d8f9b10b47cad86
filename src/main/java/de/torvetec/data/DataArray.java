package de.torvetec.data;

/**
 * A data (array) implementation; this may be backed by a JSONArray.
 */
public interface DataArray {
    /**
     * Number of elements currently held.
     */
    int size();

    /**
     * Returns null when the element at the index is not an object.
     */
    DataObject getObject(int index);

    void addObject(DataObject object);

    void addString(String value);

    String toJsonString();
}
