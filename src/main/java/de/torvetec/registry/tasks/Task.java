/*
 * Base for a stage's result: carries the engine context and an id taken from IdGenerator at
 * construction.
 */
package de.torvetec.registry.tasks;

import de.torvetec.IdGenerator;
import de.torvetec.engine.AudioEngine;

public abstract class Task {

	public final String id = IdGenerator.next();

	public final AudioEngine context;

	protected Task(AudioEngine context) {
		this.context = context;
	}

}
