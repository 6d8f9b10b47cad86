package de.torvetec.delay.impl;

import de.torvetec.delay.DelayEffect;
import de.torvetec.delay.DelayHolder;
import de.torvetec.engine.AudioEngine;

/**
 * Raw DelayHolder, so its processor field has the type DelayEffect and callers cast it to
 * DelayLine.
 */
public final class DelayNode extends DelayHolder {

    DelayNode(AudioEngine engine) {
        super(engine);
    }

    @Override
    protected final DelayEffect createProcessor(AudioEngine engine) {
        return new DelayLine(engine);
    }

}
