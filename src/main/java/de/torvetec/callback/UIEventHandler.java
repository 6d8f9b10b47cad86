package de.torvetec.callback;

/**
 * A callback delegate for an UI event.
 */
public interface UIEventHandler {

  /**
   * Handles an UI event.
   * 
   * @param event The UI event.
   */
  void handle(final UIEvent event);
}
