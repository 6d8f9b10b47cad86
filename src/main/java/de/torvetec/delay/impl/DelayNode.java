/*
 * Concrete delay holder whose package-private constructor keeps construction within this package,
 * where DelayFactory creates it; createProcessor builds its DelayLine.
 */
package de.torvetec.delay.impl;

import de.torvetec.delay.DelayHolder;
import de.torvetec.engine.AudioEngine;

/**
 * Its processor field has the type DelayLine.
 */
public final class DelayNode extends DelayHolder<DelayLine> {

    DelayNode(AudioEngine engine) {
        super(engine);
    }

    @Override
    protected final DelayLine createProcessor(AudioEngine engine) {
        return new DelayLine(engine);
    }

}
