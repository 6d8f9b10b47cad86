/*
 * Adapts TR909PatternInfoFormat.decode to ObjectReader by delegating each read call to it.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class TR909PatternInfoReader implements ObjectReader<TR909PatternInfoFormat> {

    @Override
    public final TR909PatternInfoFormat read(DataObject input) {
        return TR909PatternInfoFormat.decode(input);
    }
}
