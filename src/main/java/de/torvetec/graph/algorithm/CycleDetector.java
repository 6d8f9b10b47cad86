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
			for (V u : vertexSet) {
				u.getInfo().setState(VertexState.NOT_PROCESSED);
			}

			// Each vertex starts a new search from an empty stack and fresh states.
			processingStack.clear();
			processingStack.addLast(v);

			while (!processingStack.isEmpty()) {
				V current = processingStack.remove();

				// Each popped vertex is expanded once.
				if (current.getInfo().getState().equals(VertexState.NOT_PROCESSED)) {
					current.getInfo().setState(VertexState.PROCESSED);

					// Get all edges
					for (Iterator<E> edges =
										graph.outgoingEdges(current).iterator();
						 edges.hasNext(); ) {
						E edge = edges.next();
						V target = edge.getTarget();
						VertexInfo info = target.getInfo();

						// An edge leading back to the start vertex closes a cycle.
						if (target.equals(v)) {
							// Cycle found
							return true;
						} else if (info.getState().equals(VertexState.NOT_PROCESSED)) {
							// Process the vertex in the future
							processingStack.addLast(target);
						}
					}
				}
			}
		}

		return false;
	}
}
