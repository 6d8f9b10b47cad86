package de.torvetec.callback;

/**
 * Can be thrown to stop a chain of event propagations.
 */
public final class StopPropagationException extends Throwable {

}
