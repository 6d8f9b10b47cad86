package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts NoteStepFormat to ObjectDecoder by delegating to its static decode.
 */
final class NoteStepReader implements ObjectDecoder<NoteStepFormat> {

    @Override
    public final NoteStepFormat read(DataObject input) {
        return NoteStepFormat.decode(input);
    }
}
