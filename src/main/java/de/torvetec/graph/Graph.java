package de.torvetec.graph;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * An interface representing the basic structure of a graph.
 * 
 * @see GraphSpec
 * @see Vertex
 * @see Edge
 */
public interface Graph<V extends Vertex,
		E extends Edge<V>> extends Cloneable {
	/**
	 * Retrieves the entire set of vertices this graph contains.
	 * 
	 * @return a set of vertices.
	 */
	ImmutableSet<V> vertexSet();

	
	/**
	 * Retrieves the entire set of edges this graph contains.
	 * 
	 * @return a set of edges.
	 */
	ImmutableList<E> edgeSet();
	
	/**
	 * Retrieves the outgoing edges of the given vertex.
	 * 
	 * @param vertex the vertex the functions searches for edges.
	 * @return a set of outgoing edges of the given vertex.
	 */
	ImmutableList<E> outgoingEdges(V vertex);
}
