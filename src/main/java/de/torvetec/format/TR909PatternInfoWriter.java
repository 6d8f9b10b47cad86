package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TR909PatternInfoFormat to InfoEncoder by delegating to its encode.
 */
final class TR909PatternInfoWriter implements InfoEncoder<TR909PatternInfoFormat> {

    @Override
    public final DataObject encode(TR909PatternInfoFormat object) {
        return object.encode();
    }
}
