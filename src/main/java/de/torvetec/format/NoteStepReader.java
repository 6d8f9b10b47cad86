package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts TR909PatternStepFormat to ObjectDecoder by delegating to its static decode.
 */
final class NoteStepReader implements ObjectDecoder<TR909PatternStepFormat> {

    @Override
    public final TR909PatternStepFormat read(DataObject input) {
        return TR909PatternStepFormat.decode(input);
    }
}
