package de.torvetec.graph;

/**
 * A {@link GraphView} represents a graph-like structure.
 */
public interface GraphView<V extends Vertex, E extends Edge<V>> extends Graph<V, E> {
	// This interface is intentionally empty
}
