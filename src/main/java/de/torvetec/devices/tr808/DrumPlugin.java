package de.torvetec.devices.tr808;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.CachedStage;
import de.torvetec.registry.tasks.loader.DataSource;

/**
 * Builds the TR808Model task and lists the samples to load for it, keyed by this class.
 */
public final class DrumPlugin extends CachedStage<TR808Model> {

	public DrumPlugin() {
	}

	@Override
	protected final TR808Model createTask(final AudioEngine engine) {
		return new TR808Model(engine);
	}

	@Override
	protected final DataSource[] getSteps() {
		// Every SampleName is a data source, so each file is loaded before voices read its samples
		// array.
		return SampleName.values();
	}

	@Override
	protected final Class<? extends CachedStage<TR808Model>> getKey() {
		return DrumPlugin.class;
	}
}
