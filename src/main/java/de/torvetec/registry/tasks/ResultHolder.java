/*
 * Receives a queued stage's task; getResult returns null until that stage completes.
 */
package de.torvetec.registry.tasks;

public final class ResultHolder<M extends Task> {

	M result = null;

	public final M getResult() {
		return result;
	}

}
