package de.torvetec.graph;

/**
 * An interface declaring a minimal API for a vertex of any graph.
 *
 * @see DefaultGraph
 * @see Edge
 */
public interface Vertex {
	/**
	 * Graph algorithms store their working data in this object.
	 */
	public VertexInfo getInfo();
}
