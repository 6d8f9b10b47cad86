/*
 * Supplies the pattern grid with empty DrumPattern elements and with 64-slot DrumPattern arrays.
 */
package de.torvetec.percussion;

import de.torvetec.sequencer.ElementFactory;

final class PatternFactory implements ElementFactory {

    @Override
    public final Object newElement() {
        return new DrumPattern();
    }

    @Override
    public final Object[] newArray() {
        return new DrumPattern[64];
    }
}
