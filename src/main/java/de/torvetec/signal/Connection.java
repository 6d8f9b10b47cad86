/*
 * Links one Signal to one Listener. emit forwards a value to the listener, and a once connection
 * removes itself from its signal before its first delivery. Equality and hash depend on signal,
 * listener and the once flag, so the signal's list treats an equal registration as a duplicate.
 */
package de.torvetec.signal;

public final class Connection<A> {

    private volatile boolean disconnected;

    private Signal<A> signal;
    public final Listener<? super A> listener;

    private boolean once;

    Connection(Signal<A> signal, Listener<? super A> listener, boolean once) {
        this.disconnected = false;

        this.signal = signal;
        this.listener = listener;

        this.once = once;
    }

    /**
     * Delegates to the signal, which replaces its list with one lacking this exact object.
     */
    public final void disconnect() {
        this.signal.disconnect(this);
    }

    /**
     * A once connection disconnects before calling the listener. So if the listener emits on the
     * same signal, that nested emit walks the new list and does not reach this connection again.
     */
    public final <B extends A> void emit(B value) {
        if (!disconnected) {
            if (this.once) {
                this.disconnect();
            }

            this.listener.onValue(value);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Connection<?> that = (Connection<?>)other;

        return once == that.once 
            && listener.equals(that.listener)
            && signal.equals(that.signal);
    }

    @Override
    public final int hashCode() {
        int result = signal.hashCode();
        result = 31 * result + listener.hashCode();
        result = 31 * result + (once ? 1 : 0);
        return result;
    }
}
