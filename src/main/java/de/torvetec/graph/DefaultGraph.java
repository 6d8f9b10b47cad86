package de.torvetec.graph;

/**
 * The default kind of graph used for various purposes.
 *
 * @see BaseGraph
 */
public final class DefaultGraph<V extends Vertex,
		E extends Edge<V>> extends ChangeTrackingGraph<V, E> {
	/**
	 * All behaviour comes from ChangeTrackingGraph.
	 */
	public DefaultGraph(GraphSpec<V, E> spec) {
		super(spec);
	}
}
