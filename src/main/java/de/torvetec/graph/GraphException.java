package de.torvetec.graph;

/** Thrown to indicate that the graph cannot operate with a given configuration. */
public final class GraphException extends RuntimeException {
	/**
	 * Unchecked, so callers need not declare it.
	 */
	public GraphException(String message) {
		super(message);
	}
}
