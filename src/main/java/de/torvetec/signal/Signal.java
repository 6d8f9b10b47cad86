/*
 * Broadcasts values to connected listeners. connect wraps a listener in a Connection and prepends
 * it to an immutable ConnectionList held in a volatile field, and emit walks the list that was
 * current when it started. Each change replaces the whole list, so connects and disconnects made
 * during an emit apply only to later emits.
 */
package de.torvetec.signal;

public final class Signal<A> {

    private volatile ConnectionList<A> connections;

    public Signal() {
        this.connections = ConnectionList.empty();
    }

    public final int size() {
        return this.connections.size();
    }

    public final Connection<A> connect(Listener<? super A> listener) {
        return this.connectOnce(listener, false);
    }

    /**
     * When an equal connection already exists, the list is left unchanged, yet the newly built
     * Connection is still returned.
     */
    public final Connection<A> connectOnce(Listener<? super A> listener, 
            boolean once) {
        Connection<A> connection = new Connection(this, listener, once);
        this.connections = this.connections.prepend(connection);
        return connection;
    }

    public final void disconnect(Connection<A> connection) {
        this.connections = this.connections.remove(connection);
    }

    public final <B extends A> void emit(B value) {
        // Listeners run newest-first, because prepend puts each connection at the front of the
        // list.
        for (ConnectionList<A> current = this.connections;
                current.nonEmpty; current = current.tail) {
            current.head.emit(value);
        }
    }

    /**
     * Drops all connections at once; an emit already in progress keeps walking its old list.
     */
    public final void clear() {
        this.connections = (ConnectionList<A>)ConnectionList.EMPTY;
    }

    public final void disconnect(Listener<? super A> listener) {
        // Matches by listener identity and removes only the first match, which is the newest such
        // connection.
        for (ConnectionList<A> current = this.connections;
                current.nonEmpty; current = current.tail) {
            if (current.head.listener == listener) {
                this.connections = this.connections.remove(current.head);
                break;
            }
        }
    }

    @Override
    public final String toString() {
        return "[Signal]";
    }
}
