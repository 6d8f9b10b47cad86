package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * Adapts NoteStepFormat to ObjectEncoder by delegating to its encode.
 */
final class NoteStepWriter implements ObjectEncoder<NoteStepFormat> {

    @Override
    public final DataObject encode(NoteStepFormat object) {
        return object.encode();
    }
}
