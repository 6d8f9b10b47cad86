/*
 * Cached stage that builds a TR909Model per engine, offers the DrumSample constants as its data
 * sources and uses its own class as key. The drum voices read their noise tables from those
 * constants.
 */
package de.torvetec.percussion;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.CachedStage;
import de.torvetec.registry.tasks.loader.DataSource;

public final class PercussionFactory extends CachedStage<TR909Model> {

    @Override
    protected final TR909Model createTask(AudioEngine engine) {
        return new TR909Model(engine);
    }

    @Override
    protected final DataSource[] getSteps() {
        return DrumSample.values();
    }

    @Override
    protected final Class<? extends CachedStage<TR909Model>> getKey() {
        return PercussionFactory.class;
    }
}
