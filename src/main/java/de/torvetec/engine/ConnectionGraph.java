/*
 * Wraps a DefaultGraph of processor vertices whose edges are Connection objects, and is where
 * connections are created and removed. Creating a typed audio or time connection records it on
 * both connectors, adds the edge, then calls registerInput on both; disconnect reverses this with
 * removeConnection, edge removal and registerOutput. Each method that changes edges clears both
 * caches, and getSortedNodes rebuilds the layer order lazily through LayeredOrdering.
 */
package de.torvetec.engine;

import com.google.common.collect.ImmutableList;
import com.google.common.base.Preconditions;

import de.torvetec.graph.DefaultGraph;
import de.torvetec.graph.SimpleVertex;
import de.torvetec.graph.algorithm.LayeredOrdering;

import java.util.List;

/**
 * Graph container for the connections between processors.
 */
public final class ConnectionGraph
{
	
	/** cached node list, cleared whenever the edges change */
	private volatile ImmutableList<SimpleVertex<Processor>> cachedNodes = null;
	/** cached layered order, cleared whenever the edges change */
	private volatile ImmutableList<List<SimpleVertex<Processor>>> cachedOrder = null;
	/** graph container */
	private final DefaultGraph<SimpleVertex<Processor>, Connection<? extends Processor,
																  ? extends Processor>>
		graph = 
			new DefaultGraph<SimpleVertex<Processor>, Connection<? extends Processor, ? extends Processor>>(
					new ProcessorGraphSpec());

	
	/**
	 * Calls the graph's cycle and loop checks and turns multigraph mode off before
	 * markInitialized, all before any edge is added.
	 */
	ConnectionGraph() {
		graph.checkCycles();
		graph.checkLoops();
		graph.setMultigraph(false);
		graph.markInitialized();
	}

	/**
	 *  Return the nodes in layered order for in-order traversal
	 *  
	 *  @return  a list of layers
	 */
	public final ImmutableList<List<SimpleVertex<Processor>>> getSortedNodes()
	{
		// Layers are computed once and reused until the next edge change sets the cache back to
		// null; the volatile field publishes the rebuilt list to other threads.
		if (cachedOrder == null) {
			List<List<SimpleVertex<Processor>>> l =
					LayeredOrdering.computeLayers(graph);
			cachedOrder = ImmutableList.copyOf(l);
			// The strings are discarded; the walk only calls toString on each vertex's data, so a
			// vertex with null data throws here rather than later.
			for (List<SimpleVertex<Processor>> layer : cachedOrder)
				for (SimpleVertex<Processor> v : layer)
					v.getData().toString();
		}
		return cachedOrder;
	}
	
	/**
	 *  Determine if a given connector is contained in the graph
	 */
	final boolean containsNode(Connector c)
	{
		// Tests the connector's owner vertex rather than the connector itself.
		return graph.containsVertex(c.owner);
	}
	
	/**
	 *  Retrieve the outgoing connections of a given connector.
	 */
	final ImmutableList<Connection<? extends Processor, ? extends Processor>>
		getOutgoingConnections(Connector c)
	{
		// Like the incoming variant below, edges are looked up by the connector's owner vertex.
		return graph.outgoingEdges(c.owner);
	}
	
	/**
	 *  Retrieve the ingoing connections of a given connector.
	 */
	final ImmutableList<Connection<? extends Processor, ? extends Processor>>
		getIncomingConnections(Connector c)
	{
		return graph.incomingEdges(c.owner);
	}

	/**
	 * Adds an edge straight to the graph, without the connectors' addConnection or register calls;
	 * Module and ModuleWiring use it to link a module with its own connectors. The dummy argument
	 * is passed through to the VirtualConnection constructor.
	 */
	final <O extends Processor & OutputPort, I extends Processor & Endpoint>
	VirtualConnection<O, I> newConnection(O output, I input, boolean dummy)
	{
		final VirtualConnection<O, I> connection =
			new VirtualConnection<O, I>(output, input, dummy);
		graph.addEdge(connection);
		cachedNodes = null;
		cachedOrder = null;
		return connection;
	}
	
	public final TimeEventConnection createTimeConnection(TimeEventOutput O, TimeEventInput I)
	{
		final TimeEventConnection connection = new TimeEventConnection(O, I);
		attachConnection(O, I, connection);
		return connection;
	}
	
	public final AudioConnection createAudioConnection(AudioOutput O, AudioInput I)
	{
		final AudioConnection connection = new AudioConnection(O, I);
		attachConnection(O, I, connection);
		return connection;
	}
	
	/**
	 * Both connectors record the connection before the edge is added, so a connector that rejects
	 * it (AudioInput refuses a second link) throws before the graph changes; registerInput runs
	 * only once the edge exists.
	 */
	private <O extends Connector<C> & OutputPort, I extends Connector<C> & Endpoint, C extends Connection<O, I>> void
	attachConnection(O source, I target, C connection)
	{
		source.addConnection(connection);
		target.addConnection(connection);
		graph.addEdge(connection);
		source.registerInput(connection);
		target.registerInput(connection);
		cachedNodes = null;
		cachedOrder = null;
	}
	
	public final void disconnect(AudioConnection connection)
	{
		Preconditions.checkState((Object)connection.output instanceof OutputPort,
				"%s is not an output.", connection.output);
		Preconditions.checkState((Object)connection.input instanceof Endpoint,
				"%s is not an input.", connection.input);
		
		// An end is treated as a Connector only if it is one; a non-connector end gets no
		// callbacks and only the graph edge is removed for it.
		@SuppressWarnings("unchecked")
		final Connector<AudioConnection> source = 
				(Connector<AudioConnection>)
				(connection.output instanceof Connector
					? (Connector<?>)connection.output
					: null);
		@SuppressWarnings("unchecked")
		final Connector<AudioConnection> target = 
				(Connector<AudioConnection>)
				(connection.input instanceof Connector
					? (Connector<?>)connection.input
					: null);
		
		if (source != null)
			source.removeConnection(connection);
		if (target != null)
			target.removeConnection(connection);
		// The edge leaves the graph after the connectors drop it and before registerOutput,
		// mirroring the order used in attachConnection.
		graph.removeEdge(connection);
		if (source != null) {
			source.registerOutput(connection);
		}
		if (target != null) {
			target.registerOutput(connection);
		}
		cachedNodes = null;
		cachedOrder = null;
	}

	

}
