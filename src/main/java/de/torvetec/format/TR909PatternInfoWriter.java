package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TR909PatternInfoFormat to ObjectWriter by delegating to its encode.
 */
final class TR909PatternInfoWriter implements ObjectWriter<TR909PatternInfoFormat> {

    @Override
    public final DataObject write(TR909PatternInfoFormat object) {
        return object.encode();
    }
}
