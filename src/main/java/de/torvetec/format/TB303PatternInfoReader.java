/*
 * Adapts TB303PatternInfoFormat.decode to ObjectReader so it can be passed wherever a reader is
 * expected.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class TB303PatternInfoReader implements ObjectReader<TB303PatternInfoFormat> {

    @Override
    public final TB303PatternInfoFormat read(DataObject input) {
        return TB303PatternInfoFormat.decode(input);
    }
}
