/*
 * Receives item names when a clipboard drag starts and when a paste succeeds.
 */
package de.torvetec.application.audiotoolsketch.clipboard;

public interface DragCallback {

	void onDragStart(String name);

	void onDragEnd(String name);

}
