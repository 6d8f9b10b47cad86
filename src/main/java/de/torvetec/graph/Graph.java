package de.torvetec.graph;

import com.a.a.a.aa;
import com.a.a.a.am;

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
	am<V> vertexSet();

	
	/**
	 * Retrieves the entire set of edges this graph contains.
	 * 
	 * @return a set of edges.
	 */
	aa<E> edgeSet();
	
	/**
	 * Retrieves the outgoing edges of the given vertex.
	 * 
	 * @param vertex the vertex the functions searches for edges.
	 * @return a set of outgoing edges of the given vertex.
	 */
	aa<E> outgoingEdges(V vertex);
}
