/*
 * Source of values stored in Injections for each bound class.
 */
package de.torvetec.inject;

public interface Provider<A> {
    A get();
}
