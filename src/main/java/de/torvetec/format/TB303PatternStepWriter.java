package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TB303PatternStepFormat to the ObjectEncoder interface by delegating to its own encode.
 */
final class TB303PatternStepWriter implements ObjectEncoder<TB303PatternStepFormat> {

    @Override
    public final DataObject encode(TB303PatternStepFormat object) {
        return object.encode();
    }
}
