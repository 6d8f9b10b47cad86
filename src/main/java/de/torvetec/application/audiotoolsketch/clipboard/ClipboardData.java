/*
 * Immutable pair of a type string and a payload, built by the clipboard when a long press copies
 * an item's data.
 */
package de.torvetec.application.audiotoolsketch.clipboard;

public final class ClipboardData<T> {

	public final String type;
	public final T data;

	public ClipboardData(String type, T data) {
		this.type = type;
		this.data = data;
	}
	
	@Override
	public final String toString() {
		return "[ClipboardData type: '" + type + "', data: "+ data +"]";
	}
}
