/*
 * Pairs a task handler with a call factory that shares its task and argument-spec types; instances
 * come only from the static of() method.
 */
package de.torvetec.registry.tasks;

import de.torvetec.format.ArgSpec;

public final class HandlerBinding<M extends Task, F extends ArgSpec> {

	private TaskHandler<M, F> handler;
	private CallFactory<M, F> factory;

	private HandlerBinding(TaskHandler<M, F> handler, CallFactory<M, F> factory) {
		this.handler = handler;
		this.factory = factory;
	}

	public static <M extends Task, F extends ArgSpec> HandlerBinding<M, F> of(TaskHandler<M, F> handler,
			CallFactory<M, F> factory) {
		return new HandlerBinding<M, F>(handler, factory);
	}

}
