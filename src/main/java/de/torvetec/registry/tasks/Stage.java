/*
 * start stores the engine context and calls onStart; the subclass then calls complete, which
 * builds the task from that context, emits it to the connected callbacks and runs onFinish.
 */
package de.torvetec.registry.tasks;

import de.torvetec.engine.AudioEngine;
import de.torvetec.signal.Listener;
import de.torvetec.signal.Signal;

public abstract class Stage<M extends Task> {

	private Signal<M> callbacks = new Signal<>();
	private AudioEngine context;

	public final Stage addCallback(Listener<M> callback) {
		callbacks.connect(callback);
		return this;
	}

	protected abstract void onFinish();

	protected abstract M createTask(AudioEngine context);

	protected abstract void onStart();

	protected final void complete() {
		callbacks.emit(createTask(context));
		onFinish();
	}

	public final void start(AudioEngine context) {
		// Checked only with assertions enabled: callbacks must be added before start.
		assert callbacks.size() > 0;

		this.context = context;
		onStart();
	}

}
