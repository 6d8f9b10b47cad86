/*
 * Raw-typed encoder that casts its argument to TR808PatternInfoFormat and encodes it; any other
 * type throws ClassCastException.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class PatternInfoEncoder implements InfoEncoder {
    @Override
    public final DataObject encode(Object o) {
        return ((TR808PatternInfoFormat) o).encode();
    }
}
