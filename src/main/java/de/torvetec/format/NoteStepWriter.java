package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TR909PatternStepFormat to StepEncoder by delegating to its encode.
 */
final class NoteStepWriter implements StepEncoder<TR909PatternStepFormat> {

    @Override
    public final DataObject encode(TR909PatternStepFormat object) {
        return object.encode();
    }
}
