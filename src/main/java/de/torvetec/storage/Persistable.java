/*
 * Marker interface with no methods; FileStorage is one implementation.
 */
package de.torvetec.storage;

public interface Persistable {
}
