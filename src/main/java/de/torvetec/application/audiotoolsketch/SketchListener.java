package de.torvetec.application.audiotoolsketch;

/**
 * Interface that decouples the Android main activity type
 * from the controller type.
 */
public interface SketchListener {

  /**
   * Called when the application is ready.
   */
  void onApplicationReady ();
  /**
   * Called when the device or transport display has changed.
   * @param mode the part of the display that changed.
   */
  void onControlEvent (ViewMode mode);
  /**
   * Shows a toast on the graphical user interface.
   * @param message the message to be shown.
   */
  void showToast (String message);
}
