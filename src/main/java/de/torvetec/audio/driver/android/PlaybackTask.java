/*
 * Runnable for the playback thread: passes its generation number to PlaybackLoop.runLoop, which
 * stops once that number is no longer current.
 */
package de.torvetec.audio.driver.android;

final class PlaybackTask implements Runnable
{
    private final PlaybackLoop renderer;
    private final int threadId;

    public PlaybackTask(final int threadId, final PlaybackLoop renderer)
    {
        this.threadId = threadId;
        this.renderer = renderer;
    }

    @Override
    public final void run()
    {
        this.renderer.runLoop(this.threadId);
    }
}
