/*
 * Self-typed loadable job exposing signals for its start, completion and failure.
 */
package de.torvetec.sequencing;

import de.torvetec.signal.Signal;

public interface Loadable<A extends Loadable<A>> {

	Signal<A> startSignal();

	Signal<A> completionSignal();

	Signal<A> failureSignal();

}
