/*
 * Supplies new elements of T and new arrays to hold them; VoiceGrid fills each array it receives
 * with newElement results.
 */
package de.torvetec.sequencer;

public interface ElementFactory<T>
{
	public T newElement();
	
	public T[] newArray();
}
