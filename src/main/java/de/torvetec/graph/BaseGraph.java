package de.torvetec.graph;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.torvetec.graph.algorithm.CycleDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A simple graph that can be configured to reject loops, cycles and multiple edges between
 * the same pair of vertices. Additionally the owner of the graph can always retrieve an overview
 * of the edges, vertices and information about the adjacency of the graph.
 */
public abstract class BaseGraph<V extends Vertex, E extends Edge<V>> implements Graph<V, E> {
	private Map<V, List<E>> adjacency;
	private Set<V> vertices;
	private List<E> edges;
	private boolean loopsAllowed;
	private boolean initialized;
	private boolean multigraphAllowed;
	private boolean cyclesAllowed;
	
	/**
	 * Creates a new graph object.
	 * 
	 * @param spec the description of the graph structure.
	 */
	protected BaseGraph(GraphSpec<V, E> spec) {
		// Adjacency keeps only outgoing edges per source vertex; incoming edges are found by
		// scanning the edge list.
		this.adjacency = new HashMap<>();
		this.vertices = new HashSet<>();
		this.edges = new LinkedList<E>();
		this.loopsAllowed = false;
		this.initialized = false;
		this.multigraphAllowed = false;
		this.cyclesAllowed = false;
		// The constructor runs checkCycles, setMultigraph, checkLoops and markInitialized in that
		// order, so every later addEdge may add missing end points.
		this.spec = spec;

		// Default configuration: no cycle check, multiple edges and loops allowed.
		checkCycles();
		// The edge list is still empty here, so the multiedge scan cannot throw.
		setMultigraph(true);
		checkLoops();

		// Once initialized, addEdge adds missing end points instead of throwing.
		markInitialized();
	}

	/**
	 * Checks whether the graph contains the given edge.
	 *
	 * @param edge the edge to test.
	 * @return {@code true} iff the graph contains the edge.
	 */
	private boolean containsEdge(E edge) {
		return edges.contains(edge);
	}

	/**
	 * Checks whether the graph contains the given vertex.
	 *
	 * @param vertex the vertex to test.
	 * @return {@code true} if the vertex is part of this graph
	 */

	private boolean hasVertex(V vertex) {
		return vertices.contains(vertex);
	}

	/** {@inheritDoc} */
	@Override
	public final ImmutableSet<V> vertexSet() {
		return ImmutableSet.copyOf(vertices);
	}

	/**
	 * Adds an edge to the graph. Missing end points are added once the graph is initialized.
	 *
	 * @param edge the edge to add.
	 * @return the added edge.
	 */
	@SuppressWarnings({"unchecked"})
	public E addEdge(E edge) {
		// With multigraphs allowed, the same edge object may be added more than once.
		if (!multigraphAllowed && containsEdge(edge)) {
			throw new GraphException("Edge " + edge + " already exists.");
		}

		final Vertex source = edge.getSource();
		final Vertex target = edge.getTarget();

		// Loops are detected by identity, not equals, of the end points.
		if (!loopsAllowed && (source == target)) {
			throw new GraphException("Edge " + edge + " would lead to a loop.");
		}

		boolean addSourceVertex;
		boolean addTargetVertex;

		if (!hasVertex((V) source)) {
			if (initialized) {
				addVertex((V) source);

				addSourceVertex = true;
			} else {
				throw new GraphException("Source vertex " + source + " is missing.");
			}
		} else {
			addSourceVertex = false;
		}

		if (!hasVertex((V) target)) {
			if (initialized) {
				addVertex((V) target);

				addTargetVertex = true;
			} else {
				throw new GraphException("Target vertex " + target + " is missing.");
			}
		} else {
			addTargetVertex = false;
		}

		// Count the edge at both of its end points.
		source.getInfo().setLowLink(source.getInfo().getLowLink() + 1);

		// The end point counters are changed before the multiedge check, and a failed check does
		// not undo them.
		target.getInfo().setIndex(target.getInfo().getIndex() + 1);

		// Check for multiedges
		if (!multigraphAllowed) {
			// Vertices added just above are removed again before throwing, so a rejected edge
			// leaves no new vertices behind.
			for (E e : outgoingEdges((V) source)) {
				if (e.getTarget() == target) {
					if (addSourceVertex) {
						removeVertex((V) source);
					}

					if (addTargetVertex) {
						removeVertex((V) target);
					}

					throw new GraphException("Graph is not a multigraph but edge " + edge +
							" would lead to this state.");
				}
			}
		}

		edges.add(edge);
		List<E> sourceAdjacency = adjacency.get(source);

		// Vertices added through addVertex already have a list; this covers sources that have
		// none.
		if (sourceAdjacency == null) {
			sourceAdjacency = new LinkedList<>();

			adjacency.put((V) source, sourceAdjacency);
		}

		sourceAdjacency.add(edge);

		// Check for cycles
		if (cyclesAllowed) {
			// The edge is inserted first so the detector sees it, then fully rolled back if a
			// cycle appears.
			boolean hasCycle = CycleDetector.hasCycle(this);

			if (hasCycle) {
				edges.remove(edge);
				sourceAdjacency.remove(edge);

				if (addSourceVertex) {
					removeVertex((V) source);
					adjacency.remove(source);
				}

				if (addTargetVertex) {
					removeVertex((V) target);
				}

				throw new GraphException("Graph does not allow cycles but edge " + edge +
						" creates one.");
			}
		}

		return edge;
	}

	/**
	 * Adds a vertex to the graph and resets its information.
	 *
	 * @param vertex the vertex to add.
	 * @return the added vertex.
	 */
	public V addVertex(V vertex) {
		if (hasVertex(vertex)) {
			throw new GraphException("Vertex " + vertex + " already exists.");
		}

		// Reset clears any counters or state left from an earlier graph or algorithm run.
		vertex.getInfo().reset();
		vertices.add(vertex);
		adjacency.put(vertex, new LinkedList<E>());

		return vertex;
	}

	/**
	 * Tells the graph whether it should maintain the restrictions of a multigraph.
	 *
	 * @param allowed {@code true} if multigraphs are allowed.
	 */
	public final void setMultigraph(boolean allowed) {
		multigraphAllowed = allowed;

		if (!multigraphAllowed) {
			// Check if any vertices have multiple edges connecting them.
			ArrayList<E> es = new ArrayList<>(edgeSet());
			int size = es.size();
			boolean hasMultiedges = false;

			for (int i = 0; i < size && !hasMultiedges; i++) {
				E first = es.get(i);

				V v1 = first.getSource();
				V v2 = first.getTarget();

				for (int j = i + 1; j < size && !hasMultiedges; j++) {
					Edge<?> second = es.get(j);

					// Direction counts here: an edge a to b and an edge b to a are not multiedges.
					if (second.getSource().equals(v1)) {
						if (second.getTarget().equals(v2)) {
							hasMultiedges = true;
						}
					}
				}
			}

			// The flag stays false even when this throws, so the graph keeps the new setting.
			if (hasMultiedges) {
				throw new GraphException("Graph is a multigraph.");
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final ImmutableList<E> edgeSet() {
		return ImmutableList.copyOf(edges);
	}

	/**
	 * Removes an edge from the graph.
	 *
	 * @param edge the edge to remove.
	 * @return the removed edge.
	 */
	public E removeEdge(E edge) {
		if (!containsEdge(edge)) {
			throw new GraphException("Edge " + edge + " is missing.");
		}

		final Vertex source = edge.getSource();
		final Vertex target = edge.getTarget();

		if (!hasVertex((V) source)) {
			throw new GraphException("Source vertex " + source + " is missing.");
		}

		if (!hasVertex((V) target)) {
			throw new GraphException("Target vertex " + target + " is missing.");
		}

		edges.remove(edge);
		List<E> sourceAdjacency = adjacency.get(source);

		if (sourceAdjacency != null) {
			sourceAdjacency.remove(edge);
		}

		return edge;
	}

	/**
	 * Removes a vertex together with all of its edges.
	 *
	 * @param instruction the vertex to remove.
	 * @return the removed vertex.
	 */
	@SuppressWarnings({"unchecked"})
	public V removeVertex(V instruction) {
		if (hasVertex(instruction)) {
			// Remove all edges going up or down from the vertex
			for (E e : outgoingEdges(instruction)) {
				removeEdge(e);
			}

			for (E e : incomingEdges(instruction)) {
				removeEdge(e);
			}

			// The vertex is dropped from the adjacency map only after all its edges are gone.
			adjacency.remove(instruction);
			vertices.remove(instruction);

			instruction.getInfo().reset();

			return instruction;
		}

		// Unlike the other methods, a missing vertex yields NoSuchElementException, not
		// GraphException.
		throw new NoSuchElementException("Vertex " + instruction + " is missing.");
	}

	/**
	 * Maps every vertex to the sources of its incoming edges.
	 *
	 * @return the map of predecessors.
	 */
	public final Map<V, List<V>> getAdjacencyMap() {
		Map<V, List<V>> result = new HashMap<>(adjacency.size());

		// Every vertex starts with an empty predecessor list, so vertices without incoming edges
		// still appear.
		for (V instruction : adjacency.keySet()) {
			result.put(instruction, new LinkedList<V>());
		}

		for (Map.Entry<V, List<E>> adjacency : adjacency.entrySet()) {
			if (adjacency.getValue() != null) {
				for (Edge<V> e : adjacency.getValue()) {
					// Parallel edges add the same source several times.
					result.get(e.getTarget()).add(e.getSource());
				}
			}
		}

		return result;
	}

	/**
	 * Checks whether the graph contains the given vertex.
	 *
	 * @param vertex the vertex to test.
	 * @return {@code true} if the vertex is part of this graph
	 */
	public final boolean containsVertex(V vertex) {
		return hasVertex(vertex);
	}

	/**
	 * Retrieves the incoming edges of the given vertex.
	 *
	 * @param instruction the vertex the function searches for edges.
	 * @return a list of incoming edges of the given vertex.
	 */
	public final ImmutableList<E> incomingEdges(V instruction) {
		if (hasVertex(instruction)) {
			List<E> incomingEdges = new LinkedList<>();

			for (E e : edges) {
				// Targets are matched by identity, so an equal but distinct vertex object does not
				// match.
				if (e.getTarget() == instruction) {
					incomingEdges.add(e);
				}
			}

			return ImmutableList.copyOf(incomingEdges);
		}
		throw new GraphException("Vertex " + instruction + " is missing.");
	}

	/**
	 * Turns off the check for cycles.
	 */
	public final void checkCycles() {
		// The flag is forced to false, so the check below never runs.
		cyclesAllowed = false;

		if (cyclesAllowed) {
			boolean hasCycles = CycleDetector.hasCycle(this);

			if (hasCycles) {
				throw new GraphException("Graph contains a cycle.");
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final ImmutableList<E> outgoingEdges(V instruction) {
		if (hasVertex(instruction)) {
			List<E> vertexEdges = adjacency.get(instruction);
			// A vertex without an adjacency list yields an empty result rather than null.
			return vertexEdges == null ? ImmutableList.<E>of() : ImmutableList
					.copyOf(vertexEdges);
		}

		throw new GraphException("Vertex " + instruction + " is missing.");
	}

	/**
	 * Allows loops, that is edges that connect a vertex with itself.
	 */
	public final void checkLoops() {
		// The flag is forced to true, so the loop check below never runs.
		loopsAllowed = true;

		// Check for loops
		if (!loopsAllowed) {
			boolean hasLoops = false;

			for (E edge : edgeSet()) {
				Vertex s = edge.getSource();
				Vertex t = edge.getTarget();

				if (s.equals(t)) {
					hasLoops = true;

					break;
				}
			}

			if (hasLoops) {
				throw new GraphException("Graph contains a loop.");
			}
		}
	}

	/** Tells the graph that it has been completely initialized. */
	public final void markInitialized() {
		initialized = true;
	}
	
	private final GraphSpec<V, E> spec;
}
