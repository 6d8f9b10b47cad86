package de.torvetec.application;

import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;

/**
 * Helper task that waits for a while and then posts the start
 * of the audio driver to the render root.
 */
final class DelayedStartTask implements Runnable {

  private AndroidApplicationLauncher launcher;

  /**
   * Creates a new task.
   * @param launcher the launcher that started this task.
   */
  DelayedStartTask (final AndroidApplicationLauncher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run () {
    try {
      // Waits 1.5 s after resume before reopening audio. An interrupt from the launcher during
      // this wait skips the post altogether.
      Thread.sleep (1500);
      Injections.getInstance (RenderRoot.class).post (new AudioStartTask
            (this));
    } catch (InterruptedException e) {
      // interrupted by the launcher, nothing to start
    }
  }
}
