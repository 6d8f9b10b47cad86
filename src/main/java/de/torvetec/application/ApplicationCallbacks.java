package de.torvetec.application;

/**
 * Specifies the methods that the activity will call on the application.
 */
public interface ApplicationCallbacks
{

  /**
   * Called during the configuration phase of the dependency
   * injection framework.
   */
  public void initialize ();

  /**
   * Starts the application. This is called after the rendering engine
   * has been initialized.
   */
  public void start ();
}
