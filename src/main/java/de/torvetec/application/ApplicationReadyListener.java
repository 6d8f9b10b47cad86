package de.torvetec.application;

import de.torvetec.signal.Listener;

/**
 * Helper listener that starts the application when the rendering
 * engine signals it.
 */
final class ApplicationReadyListener implements Listener {

  private AndroidApplicationLauncher launcher;

  /**
   * Creates a new listener.
   * @param launcher the launcher that registered this listener.
   */
  ApplicationReadyListener (final AndroidApplicationLauncher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void onValue (final Object value) {
    // Reads the static application directly, so it starts whichever application is current when
    // the signal fires. The launcher field is not used.
    AndroidApplicationLauncher.application.start ();
  }
}
