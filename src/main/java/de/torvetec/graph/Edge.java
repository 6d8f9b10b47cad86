package de.torvetec.graph;

/**
 * Represents an edge between two vertices.
 * If {@link #getSource()} and {@link #getTarget()} are equal to each
 * other, the edge is a loop.
 *
 * @param <V> the type of the vertices
 */
public interface Edge<V extends Vertex> {
	/**
	 * Return the vertex this edge leads from.
	 *
	 * @return the source
	 */
	V getSource();

	/**
	 * Return the target vertex.
	 *
	 * @return the target
	 */
	V getTarget();
}
