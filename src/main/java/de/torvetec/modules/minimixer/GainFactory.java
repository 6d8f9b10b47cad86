/*
 * Stage factory whose createTask builds a new MinimixerNode, with its mix, gain and channel
 * processors, for the given engine.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.SimpleStage;
import de.torvetec.registry.tasks.Task;

public final class GainFactory extends SimpleStage
{
    @Override
    protected final Task createTask(AudioEngine engine) {
        return new MinimixerNode(engine);
    }
}
