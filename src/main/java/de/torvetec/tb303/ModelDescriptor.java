/*
 * Supplies the TB303Model for an AudioEngine through CachedStage. createTask builds the model,
 * getSteps lists the two Waveform files as data sources, and getKey uses this class itself as the
 * key.
 */
package de.torvetec.tb303;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.CachedStage;
import de.torvetec.registry.tasks.loader.DataSource;

final public class ModelDescriptor extends CachedStage<TB303Model> {
    public ModelDescriptor() {
        super();
    }

    @Override
    final protected TB303Model createTask(AudioEngine engine) {
        return new TB303Model(engine);
    }

    @Override
    final protected DataSource[] getSteps() {
        return Waveform.values();
    }

    @Override
    final protected Class<? extends CachedStage<TB303Model>> getKey() {
        return ModelDescriptor.class;
    }
}
