/*
 * Plays audio through an Android AudioTrack in streaming 16-bit stereo mode. open builds the track
 * and starts a new "AudioDriver" thread that runs a PlaybackTask tagged with a fresh generation
 * number, and close stops both. Both hold the lock that PlaybackLoop also takes while writing to
 * the track. The generation counter and the static thread field let each open retire the previous
 * playback thread. lastWriteTime, updated on every write, lets open tell a live track from a
 * stalled one.
 */
package de.torvetec.audio.driver.android;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import de.torvetec.audio.driver.AudioDriver;
import de.torvetec.audio.driver.BufferRenderer;
import de.torvetec.inject.Injections;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public final class AndroidAudioDriver implements AudioDriver
{
    static final Logger log = Logger.getLogger(AndroidAudioDriver.class.getName());
    /**
     * Raised on every open; a playback thread whose id differs from it stops.
     */
    static final AtomicInteger generation = new AtomicInteger(0);

    /**
     * Static, so it refers to the latest playback thread started by any instance.
     */
    private static Thread thread = null;

    final ReentrantLock lock = new ReentrantLock();
    private volatile boolean open = false;

    /**
     * Written by PlaybackLoop just before each track write.
     */
    volatile long lastWriteTime = 0;

    final int bufferSize;
    private final double samplingRate;

    private AudioTrack track;

    /**
     * Volatile so RenderTask, on another thread, sees a replacement; null means silence.
     */
    volatile BufferRenderer renderer;
    private final PlaybackLoop loop;

    public AndroidAudioDriver()
    {
        this.bufferSize = Injections.getInstance(Integer.class, "bufferSize");
        this.samplingRate = Injections.getInstance(Double.class, "samplingRate");

        // With no provider the renderer stays null and RenderTask outputs silence.
        this.renderer = (BufferRenderer) Injections.getProvider(BufferRenderer.class).orElse(null);

        this.loop = new PlaybackLoop(this);
    }

    @Override
    public final void open()
    {
        lock.lock();
        try
        {
            if(this.track != null)
            {
                // The track counts as healthy only if it is playing and got a write within the
                // last 2500 ms; otherwise it is torn down and rebuilt.
                if(this.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
                   && (System.currentTimeMillis() - lastWriteTime) < 2500)
                {
                    log.warning("AudioDriver is already open.");
                    return;
                }
                else
                {
                    final AudioTrack old = this.track;
                    assert old != null;
                    try
                    {
                        old.stop();
                        old.release();
                    }
                    finally
                    {
                        // Logged even if stop or release throws; the exception still leaves open.
                        log.warning("The Android AudioTrack is broken. Reinitializing ...");
                    }
                }
            }

            // The old thread is interrupted; it also stops once the generation below changes.
            if(AndroidAudioDriver.thread != null)
            {
                AndroidAudioDriver.thread.interrupt();
                AndroidAudioDriver.thread = null;
            }

            // Calculate buffer size
            final int channelCount = 2;
            final int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            final int mode = AudioTrack.MODE_STREAM;
            final int bytesPerSample = 2;

            // Buffer bytes = bufferSize × 2 channels × 2 bytes; for bufferSize 4096 that is 16384,
            // the size of PlaybackLoop's pcm array.
            final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, (int) this.samplingRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    this.bufferSize * channelCount * bytesPerSample, mode);

            this.track = track;
            // Clears the shared sample arrays before the new thread starts filling them.
            this.loop.reset();
            this.loop.setTrack(track);

            // The generation is raised before the thread starts, so the new thread's id matches
            // the current value.
            final PlaybackTask runnable = new PlaybackTask(generation.incrementAndGet(), this.loop);
            AndroidAudioDriver.thread = new Thread(runnable, "AudioDriver");
            AndroidAudioDriver.thread.start();

            try
            {
                Thread.sleep(1);
            }
            catch(InterruptedException e)
            {}

            // Ensure that track is successfully initialized
            for(int i = 0; i < 10; i++)
            {
                // Polls up to ten times with sleeps of 1 to 10 ms (at most 55 ms in total); open
                // is set to true whether or not play was reached.
                if(track.getState() == AudioTrack.STATE_INITIALIZED)
                {
                    track.play();
                    break;
                }
                try
                {
                    Thread.sleep(1 + i);
                }
                catch(InterruptedException e)
                {}
            }

            this.open = true;
            log.info("AudioDriver opened.");
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final void close()
    {
        lock.lock();
        try
        {
            // Returns without changing open.
            if(this.track == null)
            {
                log.warning("Cannot close AudioDriver since AudioTrack is null.");
                return;
            }

            final AudioTrack track = this.track;

            // Interrupting first lets the loop stop before the track is stopped and released
            // below.
            if(AndroidAudioDriver.thread != null)
                AndroidAudioDriver.thread.interrupt();

            this.loop.reset();
            this.loop.setTrack(null);
            AndroidAudioDriver.thread = null;

            track.stop();
            track.release();
            this.track = null;
            this.open = false;

            log.info("AudioDriver closed.");
        }
        finally
        {
            lock.unlock();
        }
    }

    @Override
    public final boolean isOpen()
    {
        // Reads under the lock so the result is consistent with an open or close in progress.
        lock.lock();
        try
        {
            return this.open;
        }
        finally
        {
            lock.unlock();
        }
    }
}
