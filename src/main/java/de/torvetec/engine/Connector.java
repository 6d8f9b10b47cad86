package de.torvetec.engine;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import de.torvetec.IdGenerator;
import de.torvetec.signal.Signal;

import java.util.Iterator;
import java.util.logging.Logger;

/**
 * A connector declares the base interface for connection endpoints.
 *
 * @param <C> type of the connections handled by this endpoint.
 */
public abstract class Connector<C extends Connection<?, ?>> extends Processor {
    private static final Logger logger = Logger.getLogger(Connector.class.getName());
    /**
     * Emitted when a connection is added.
     */
    public final Signal<C> connections = new Signal<C>();
    /**
     * Emitted by {@link #registerInput}.
     */
    private Signal<C> inputs = new Signal<C>();
    /**
     * Emitted when a connection is removed.
     */
    private Signal<C> outputs = new Signal<C>();
    /**
     * Emitted by {@link #registerOutput}.
     */
    public final Signal<C> listeners = new Signal<C>();
    /**
     * Generated identifier of this connector.
     */
    public final String name = IdGenerator.next();

    /**
     * Counts the connections made using non-virtual connections.
     */
    private int connectionCount = 0;

    private final AudioEngine engine;
    private PortType direction;
    /**
     * Indicates if this endpoint may hold multiple connections.
     */
    private boolean multiplex;

    protected Connector(AudioEngine engine, PortType direction, boolean multiplex) {
        this.engine = engine;
        this.direction = direction;
        this.multiplex = multiplex;
    }

    /**
     * Method is called internally when an connection is established.
     *
     * @param connection {@code Connection} being created.
     */
    void addConnection(C connection) {
        // The signal fires before the multiplex check below, so listeners see the connection even
        // when the check then fails.
        connections.emit(connection);
        Preconditions.checkState(this.connectionCount >= 0);
        // Runs before the count is raised, so a second non-virtual connection on a non-multiplex
        // connector fails here while the first still counts.
        Preconditions.checkState(this.multiplex || !this.isConnected(),
                "Connector is not multiplex and is already connected.");
        // Virtual connections are graph-only and are left out of the count, so they never make
        // isConnected() return true.
        if (!(connection instanceof VirtualConnection)) {
            this.connectionCount += 1;
        }
    }

    /**
     * Only emits on inputs; the connection count is left unchanged.
     */
    final void registerInput(C connection) {
        inputs.emit(connection);
    }

    public final boolean isConnected() {
        return this.connectionCount > 0;
    }

    /**
     * @return an iterator over the connections involving this connector.
     */
    public final Iterator<Connection<? extends Processor, ? extends Processor>> getConnections() {
        ConnectionGraph connectionGraph = this.engine.getConnectionGraph();
        final ImmutableList<Connection<? extends Processor, ? extends Processor>> connections;
        // A connector that is not yet a graph node gets an empty iterator rather than a failure.
        if (!connectionGraph.containsNode(this)) {
            connections = ImmutableList.of();
        } else {
            // An input connector walks incoming connections and an output connector walks outgoing
            // ones; any other direction is rejected.
            if (this.direction == PortType.INPUT) {
                logger.warning("Performance warning: O(n) lookup.");

                connections = connectionGraph.getIncomingConnections(this);
            } else if (this.direction == PortType.OUTPUT) {
                connections = connectionGraph.getOutgoingConnections(this);
            } else {
                throw new IllegalStateException();
            }
        }

        return connections.iterator();
    }

    /**
     * This allows subclasses to remove local state bound to the {@link Connection}.
     *
     * @param connection {@code Connection} being destroyed.
     */
    void removeConnection(C connection) {
        // Mirrors addConnection: only non-virtual connections are counted, so removing one must
        // never bring the count below zero.
        this.outputs.emit(connection);
        if (!(connection instanceof VirtualConnection)) {
            Preconditions.checkState(this.connectionCount > 0);
            this.connectionCount -= 1;
        }
    }

    /**
     * Only emits on listeners; the connection count is left unchanged.
     */
    final void registerOutput(C connection) {
        this.listeners.emit(connection);
    }

    @Override
    public String toString() {
        return "[" + Connector.class.getSimpleName() + "]";
    }
}
