/*
 * Stage factory whose createTask builds a new CompressorNode, and with it a new
 * CompressorProcessor, for the given engine on every call.
 */
package de.torvetec.dynamics;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.SimpleStage;
import de.torvetec.registry.tasks.Task;

public final class CompressorFactory extends SimpleStage
{
    @Override 
    protected final Task createTask(AudioEngine engine) {
        return new CompressorNode(engine);
    }
}
