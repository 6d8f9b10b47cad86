/*
 * Adapts TB303PatternStepFormat.decode to ObjectDecoder by delegating each read call to it.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

final class TB303PatternStepReader implements ObjectDecoder<TB303PatternStepFormat> {

    @Override
    public final TB303PatternStepFormat read(DataObject input) {
        return TB303PatternStepFormat.decode(input);
    }
}
