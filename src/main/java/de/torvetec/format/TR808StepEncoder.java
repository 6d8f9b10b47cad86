/*
 * Raw-typed encoder that casts each step to Velocity; any other type throws ClassCastException.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class TR808StepEncoder implements StepEncoder {
    @Override
    public final DataObject encode(Object o) {
        return ((Velocity) o).encode();
    }
}
