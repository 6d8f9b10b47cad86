/*
 * Stage whose createTask builds a new DelayNode, and through it a new DelayLine, for the given
 * engine.
 */
package de.torvetec.delay.impl;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.SimpleStage;
import de.torvetec.registry.tasks.Task;

public final class DelayFactory extends SimpleStage {

    @Override
    protected final Task createTask(AudioEngine engine) {
        return new DelayNode(engine);
    }

}
