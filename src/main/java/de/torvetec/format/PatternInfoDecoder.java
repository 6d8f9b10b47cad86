/*
 * Raw-typed reader that passes a data object to TR808PatternInfoFormat.decode and returns the
 * result as Object.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class PatternInfoDecoder implements ObjectReader {
    @Override
    public final Object read(DataObject json) {
        return TR808PatternInfoFormat.decode(json);
    }
}
