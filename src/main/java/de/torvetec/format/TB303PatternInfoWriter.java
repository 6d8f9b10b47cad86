package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TB303PatternInfoFormat to ObjectWriter by delegating to its encode.
 */
final class TB303PatternInfoWriter implements ObjectWriter<TB303PatternInfoFormat> {

    @Override
    public final DataObject write(TB303PatternInfoFormat object) {
        return object.encode();
    }
}
