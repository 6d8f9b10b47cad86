package de.torvetec.application;

/**
 * Common base class for applications launched by
 * {@link AndroidApplicationLauncher}.
 */
public abstract class BaseApplication implements ApplicationCallbacks {

  /**
   * Overridden to do nothing.
   */
  @Override
  public void initialize () {
  }
}
