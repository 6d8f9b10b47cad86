/*
 * Declares Acceptor, an empty marker interface nested in a final holder class with no other
 * members.
 */
package de.torvetec.audio;

public final class ProcessorParameterRelay
{
	public interface Acceptor {}
}
