/*
 * Key-value record contract in which typed put methods store values under a name and the matching
 * get methods read them back. Nested records and lists go in through putObject and putArray.
 */
package de.torvetec.data;

public interface DataObject {
    void putArray(String name, DataArray array);

    DataObject getObject(String name);

    String toJsonString();

    void putDouble(String name, double value);

    void putFloat(String name, float value);

    void putInt(String name, int value);

    DataArray getArray(String name);

    void putObject(String name, DataObject object);

    void putString(String name, String string);

    void putBoolean(String name, boolean value);

    String getString(String name);

    boolean getBoolean(String name);

    double getDouble(String name);

    float getFloat(String name);

    int getInt(String name);
}
