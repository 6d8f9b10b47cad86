/*
 * Raw-typed reader that decodes each step object with Velocity.decode and returns it as Object.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class TR808StepDecoder implements ObjectDecoder {
    @Override
    public final Object read(DataObject json) {
        return Velocity.decode(json);
    }
}
