/*
 * A callback that receives each value a Signal delivers through its connection.
 */
package de.torvetec.signal;

public interface Listener<A> {
    void onValue(A value);
}
