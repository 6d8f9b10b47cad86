/*
 * Empty listener. SplashScreen connects it to the splash image's error signal, so load errors
 * change nothing.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.signal.Listener;

final class NoopListener implements Listener {
	@SuppressWarnings("unused")
	private SplashScreen screen;
	NoopListener(SplashScreen screen) { this.screen = screen; }
	
	@Override
	public final void onValue(Object value) { }
}
