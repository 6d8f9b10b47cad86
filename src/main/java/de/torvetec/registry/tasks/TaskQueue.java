/*
 * Runs enqueued stages one at a time on one engine context. enqueue returns a holder for a stage's
 * task, and runNext starts the first pending stage. That stage's ResultCallback fills the holder
 * and calls runNext again, so stages that complete synchronously nest inside one another's calls.
 * finished is emitted once nothing is pending.
 */
package de.torvetec.registry.tasks;

import de.torvetec.engine.AudioEngine;
import de.torvetec.signal.Signal;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Logger;

public final class TaskQueue {

	private static final Logger logger = Logger.getLogger(TaskQueue.class.getName());

	public Signal<TaskQueue> finished = new Signal<>();

	private LinkedList<Stage<?>> pending = new LinkedList<>();

	HashMap<Stage<?>, ResultHolder<?>> holders = new HashMap<>();

	private final AudioEngine context;

	public TaskQueue(AudioEngine context) {
		this.context = context;
	}

	final <M extends Task> void runNext() {
		if (pending.isEmpty()) {
			logger.fine("Queue completed.");

			assert holders.isEmpty();
			assert pending.isEmpty();

			finished.emit(this);
			return;
		}

		final Stage<?> stage = pending.removeFirst();

		// The callback must be connected before start, since a SimpleStage completes inside start.
		stage.addCallback(new ResultCallback(this, stage)).start(context);
	}

	public final <M extends Task> ResultHolder<M> enqueue(Stage<M> stage) {
		this.pending.add(stage);

		final ResultHolder<M> holder = new ResultHolder<>();

		holders.put(stage, holder);
		return holder;
	}

	public final void start() {
		runNext();
	}

}
