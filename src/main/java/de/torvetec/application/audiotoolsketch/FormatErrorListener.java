/*
 * Error handler that throws a RuntimeException on every call, whatever value the signal carries.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class FormatErrorListener implements Listener {
	@SuppressWarnings("unused")
	private SketchLoadListener storage;
	FormatErrorListener(SketchLoadListener storage) { this.storage = storage; }

	@Override
	public final void onValue(Object value) {
		throw new RuntimeException("Could not not default format.");
	}
}
