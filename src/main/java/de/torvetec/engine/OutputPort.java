package de.torvetec.engine;

/**
 *  Marker interface for processors that can act as the source
 *  side of a connection.
 */
public interface OutputPort
{}
