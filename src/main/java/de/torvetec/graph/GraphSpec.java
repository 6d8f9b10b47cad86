package de.torvetec.graph;

/**
 * Describes a graph structure; handed to a graph on construction.
 * 
 * @see BaseGraph
 */
public interface GraphSpec<V extends Vertex,
		E extends Edge<V>> {
	// This interface is intentionally empty
}
