package de.torvetec.application.audiotoolsketch;

import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.ResultHolder;
import de.torvetec.delay.impl.DelayNode;
import de.torvetec.dynamics.CompressorNode;
import de.torvetec.modules.minimixer.MinimixerNode;
import de.torvetec.tb303.TB303Model;
import de.torvetec.device.tr808.TR808Model;
import de.torvetec.percussion.TR909Model;
import de.torvetec.inject.Injections;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.signal.Listener;

final class SketchLoadListener implements Listener {
	
	final Listener callback;
	private AudioEngine context;
	private ResultHolder trackLoaderFactory;
	private ResultHolder noteFactory;
	private ResultHolder mixerModelFactory;
	private ResultHolder synthFactory;
	private ResultHolder drumFactory;
	private ResultHolder sequencerFactory;

	SketchLoadListener(AudioEngine context, ResultHolder trackLoaderFactory,
			ResultHolder noteFactory, ResultHolder mixerModelFactory, ResultHolder synthFactory,
			ResultHolder drumFactory, ResultHolder sequencerFactory, Listener classifier) {
		this.context = context;
		this.trackLoaderFactory = trackLoaderFactory;
		this.noteFactory = noteFactory;
		this.mixerModelFactory = mixerModelFactory;
		this.synthFactory = synthFactory;
		this.drumFactory = drumFactory;
		this.sequencerFactory = sequencerFactory;
		this.callback = classifier;
	}

	@Override
	public final void onValue(Object value) {
		
		// Get all models to create the session.
		Session session = new Session(this.context, (CompressorNode) this.trackLoaderFactory.getResult(),
				(MinimixerNode) this.noteFactory.getResult(), (DelayNode) this.mixerModelFactory.getResult(),
				(TB303Model) this.synthFactory.getResult(), (TR909Model) this.drumFactory.getResult(),
				(TR808Model) this.sequencerFactory.getResult());
		
		// Load the default format.
		Loader<byte[]> loader = Injections.getInstance(LoaderFactory.class).loadBytes("format");
		loader.getLoadedListeners().add(new ProjectLoadListener(this, session));
		loader.getErrorListeners().add(new FormatErrorListener(this));
		loader.startLoading();
	
	}

}
