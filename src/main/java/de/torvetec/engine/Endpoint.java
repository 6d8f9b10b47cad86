package de.torvetec.engine;

/**
 * Marks the receiving side of a {@link Connection}.
 */
public interface Endpoint {
}
