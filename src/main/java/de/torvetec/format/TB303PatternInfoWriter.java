package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TB303PatternInfoFormat to InfoEncoder by delegating to its encode.
 */
final class TB303PatternInfoWriter implements InfoEncoder<TB303PatternInfoFormat> {

    @Override
    public final DataObject encode(TB303PatternInfoFormat object) {
        return object.encode();
    }
}
