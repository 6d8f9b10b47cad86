package de.torvetec.graph;

import de.torvetec.signal.Signal;

/**
 * A simple graph that keeps track of the changes in its structure. The graph uses signals internally
 * to emit the added and removed parts of the graph.
 *
 * @see Signal
 */
public abstract class ChangeTrackingGraph<V extends Vertex,
		E extends Edge<V>> extends BaseGraph<V, E> implements GraphView<V, E> {
	public ChangeTrackingGraph(GraphSpec<V, E> spec) {
		super(spec);

		addedVertices = new Signal<>();
		removedVertices = new Signal<>();
		addedEdges = new Signal<>();
		removedEdges = new Signal<>();
	}

	/** {@inheritDoc} */
	@Override
	public final E addEdge(E e) {
		// Signals are emitted only after the base operation succeeds; a thrown GraphException
		// emits nothing.
		E result = super.addEdge(e);

		addedEdges.emit(result);

		return result;
	}

	/** {@inheritDoc} */
	@Override
	final public V addVertex(V v) {
		V result = super.addVertex(v);

		addedVertices.emit(result);

		return result;
	}

	/** {@inheritDoc} */
	@Override
	public final E removeEdge(E v) {
		E result = super.removeEdge(v);

		removedEdges.emit(result);

		return result;
	}

	/** {@inheritDoc} */
	@Override
	final public V removeVertex(V v) {
		// Edges removed along with the vertex go through the overridden removeEdge, so each emits
		// before the vertex does.
		V result = super.removeVertex(v);

		removedVertices.emit(result);

		return result;
	}

	/** Executed when a vertex is added to the graph. */
	private final Signal<V> addedVertices;

	/** Executed when a vertex is removed from the graph. */
	private final Signal<V> removedVertices;

	/** Executed when an edge is added to the graph. */
	private final Signal<E> addedEdges;

	/** Executed when an edge is removed from the graph. */
	private final Signal<E> removedEdges;
}
