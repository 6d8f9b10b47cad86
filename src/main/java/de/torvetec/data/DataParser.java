/*
 * Turns text content into a DataObject or a DataArray.
 */
package de.torvetec.data;

public interface DataParser {
    DataObject parseObject(String content);

    DataArray parseArray(String content);
}
