package de.torvetec.application;

import de.torvetec.audio.driver.AudioDriver;
import de.torvetec.inject.Injections;

/**
 * Helper task that opens the audio driver.
 */
final class AudioStartTask implements Runnable {

  private DelayedStartTask task;

  /**
   * Creates a new task.
   * @param task the task that posted this one.
   */
  AudioStartTask (final DelayedStartTask task) {
    this.task = task;
  }

  @Override
  public final void run () {
    // Runs on the render root's thread, after DelayedStartTask has posted it.
    Injections.getInstance (AudioDriver.class).open ();
  }
}
