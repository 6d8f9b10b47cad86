package de.torvetec.graph;

/** The states a certain vertex can have. */
public enum VertexState {
	/**
	 * Initial state, restored by DefaultVertexInfo.reset.
	 */
	NOT_PROCESSED,
	PROCESSING,
	PROCESSED;
}
