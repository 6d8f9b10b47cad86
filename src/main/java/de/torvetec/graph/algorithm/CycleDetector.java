package de.torvetec.graph.algorithm;

import de.torvetec.graph.Edge;
import de.torvetec.graph.Graph;
import de.torvetec.graph.Vertex;
import de.torvetec.graph.VertexInfo;
import de.torvetec.graph.VertexState;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * Detects cycles in a graph.
 */
public final class CycleDetector {
	private CycleDetector() {
		// Disabled instantiation
	}

	public static <V extends Vertex, E extends Edge<V>>
		boolean hasCycle(Graph<V, E> graph) {
		// Reset all vertexInfo
		for (V v : graph.vertexSet()) {
			// States are reset here so results from earlier runs do not leak in.
			v.getInfo().setState(VertexState.NOT_PROCESSED);
		}

		final Set<V> vertexSet = graph.vertexSet();
		final LinkedList<V> processingStack = new LinkedList<>();

		for (Iterator<V> initial = vertexSet.iterator(); initial.hasNext(); ) {
			V v = initial.next();

			// Each unvisited vertex starts a new search from an empty stack.
			if (v.getInfo().getState().equals(VertexState.NOT_PROCESSED)) {
				processingStack.clear();
				processingStack.addLast(v);

				while (!processingStack.isEmpty()) {
					V current = processingStack.remove();

					// This tests and marks the start vertex v, not current, so only the first
					// popped vertex expands its edges.
					if (v.getInfo().getState().equals(VertexState.NOT_PROCESSED)) {
						v.getInfo().setState(VertexState.PROCESSED);

						// Get all edges
						for (Iterator<E> edges =
											graph.outgoingEdges(current).iterator();
							 edges.hasNext(); ) {
							E edge = edges.next();
							V target = edge.getTarget();
							VertexInfo info = target.getInfo();

							// Any edge reaching an already visited vertex is reported as a cycle.
							if (info.getState().equals(VertexState.NOT_PROCESSED)) {
								// Process the vertex in the future
								processingStack.addLast(target);
							} else {
								// Cycle found
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}
}
