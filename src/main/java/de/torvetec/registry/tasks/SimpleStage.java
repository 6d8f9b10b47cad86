/*
 * Stage with nothing to load: it completes synchronously inside start and emits its task
 * immediately.
 */
package de.torvetec.registry.tasks;

public abstract class SimpleStage<T extends Task> extends Stage<T> {

	@Override
	protected final void onFinish() {
		// No-Op
	}

	@Override
	protected final void onStart() {
		complete();
	}

}
