package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TB303PatternStepFormat to the StepEncoder interface by delegating to its own encode.
 */
final class TB303PatternStepWriter implements StepEncoder<TB303PatternStepFormat> {

    @Override
    public final DataObject encode(TB303PatternStepFormat object) {
        return object.encode();
    }
}
