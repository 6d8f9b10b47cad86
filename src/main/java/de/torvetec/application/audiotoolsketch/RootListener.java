/*
 * Casts the signal value to Session and hands it to the owner's onProjectLoaded. A non-Session
 * value throws ClassCastException.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class RootListener implements Listener {
	private SketchController owner;
	RootListener(SketchController owner) { this.owner = owner; }
	
	@Override
	public final void onValue(Object value) {
		Session session = (Session) value;
		this.owner.onProjectLoaded(session);
	}

}
