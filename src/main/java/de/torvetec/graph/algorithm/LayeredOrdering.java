package de.torvetec.graph.algorithm;

import de.torvetec.graph.DefaultGraph;
import de.torvetec.graph.Edge;
import de.torvetec.graph.Vertex;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Computes a layered ordering of a graph given a collection of vertices and edges.
 *
 * @see DefaultGraph
 */
public final class LayeredOrdering {
	/**
	 * Computes a layered ordering of the given graph.
	 *
	 * @param graph the graph to compute the ordering on.
	 * @param <V> the vertex type.
	 * @param <E> the edge type.
	 * @return a list of layers.
	 */
	public static <V extends Vertex, E extends Edge<V>> List<List<V>>
		computeLayers(DefaultGraph<V, E> graph) {
		// The map is a fresh copy keyed by vertex with its predecessor lists, so it can be
		// consumed here.
		Map<V, List<V>> adjacencyDB = graph.getAdjacencyMap();
		Set<V> vertexSet = new LinkedHashSet<>(graph.vertexSet());
		List<List<V>> result = new LinkedList<>();

		// Each pass removes at least one vertex from the map, so the loop ends.
		while (!adjacencyDB.isEmpty()) {
			List<V> currentLayer = new LinkedList<>();
			Iterator<V> iteration = vertexSet.iterator();

			while (iteration.hasNext()) {
				V value = iteration.next();
				List<V> adjacency = adjacencyDB.get(value);

				// A vertex with no remaining predecessors goes into this layer.
				if (adjacency == null || adjacency.isEmpty()) {
					// Add the value to the current layer.
					moveToLayer(value, currentLayer, adjacencyDB, iteration);
				}
			}

			// No vertex is free of predecessors: take the one with the fewest
			if (currentLayer.isEmpty()) {
				// Only reached when every remaining vertex has a predecessor, which happens with a
				// cycle.
				V v = null;
				int lowestDegree = Integer.MAX_VALUE;

				for (Iterator<V> i = vertexSet.iterator(); i.hasNext(); ) {
					V search = i.next();
					int degree = adjacencyDB.get(search).size();

					// A degree of one cannot be beaten by any remaining vertex, so the search
					// stops early.
					if (degree == 1) {
						v = search;

						break;
					} else if (degree < lowestDegree) {
						v = search;
						lowestDegree = degree;
					}
				}

				// Can't have null values
				assert (v != null) : "No vertex found to remove.";

				vertexSet.remove(v);
				moveToLayer(v, currentLayer, adjacencyDB, null);
			}

			// Remove the current value from the adjacency
			for (V value : currentLayer) {
				// Parallel edges leave duplicates, so every copy is removed.
				for (Map.Entry<V, List<V>> adjacency : adjacencyDB.entrySet()) {
					if (adjacency.getValue() != null) {
						List<V> adj = adjacency.getValue();

						do {
							adj.remove(value);
						}

						while (adj.contains(value));
					}
				}
			}

			result.add(currentLayer);
		}

		return result;
	}

	private LayeredOrdering() {
		// Disable instantiation
	}

	private static <V extends Vertex> void moveToLayer(V value, List<V> currentLayer,
													   Map<V, List<V>> adjacencyDB,
													   Iterator<V> iterator) {
		currentLayer.add(value);

		if (iterator != null) {
			// Removing through the iterator keeps the ongoing iteration valid.
			iterator.remove();
		}

		adjacencyDB.remove(value);
	}
}
