/*
 * Task that builds and keeps one DelayEffect. The subclass's createProcessor runs while this base
 * constructor executes, which is before any subclass field initializers have run.
 */
package de.torvetec.delay;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.Task;

public abstract class DelayHolder<T extends DelayEffect> extends Task {
    public final T processor;

    protected DelayHolder(AudioEngine engine) {
        super(engine);
        processor = createProcessor(engine);
    }

    protected abstract T createProcessor(AudioEngine engine);
}
