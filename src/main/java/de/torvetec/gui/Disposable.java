package de.torvetec.gui;

/**
 * Object that holds resources which can be released.
 * 
 */
public interface Disposable {
  /**
   * Frees held resources; implementations here must tolerate repeated calls.
   */
  void release();
}
