package de.torvetec.sequencing;

import de.torvetec.signal.Listener;

/**
 * Unhooks the finished loader and starts the next queued one, if any.
 */
final class CompletionListener implements Listener {

	private SequentialLoader owner;

	CompletionListener(SequentialLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onValue(Object value) {
		final Loadable loader = (Loadable) value;

		com.google.common.base.Preconditions.checkState(this.owner.current == loader);

		// The shared listener is removed from both signals it was connected to, so the old loader
		// can no longer advance the queue.
		loader.completionSignal().disconnect(this.owner.listener);
		loader.failureSignal().disconnect(this.owner.listener);

		this.owner.current = null;
		if (this.owner.current == null) {
			if (this.owner.queue.isEmpty()) {
				SequentialLoader.logger.fine("Queue is empty. Waiting for jobs to be scheduled ...");
			} else {
				final Loadable next = com.google.common.base.Preconditions.checkNotNull(this.owner.queue.poll());

				SequentialLoader.logger.fine("Starting loader " + next + " ...");

				// The next loader becomes current before any listener is connected to it.
				this.owner.current = next;
				next.completionSignal().connect(this.owner.listener);
				next.failureSignal().connect(this.owner.listener);
			}
		}
	}

}
