/*
 * Runs on the driver's playback thread and fills one AudioTrack buffer per round. It splits the
 * buffer into vectors, posts a RenderTask for each to the front of RenderRoot's queue, and waits
 * on a two-party barrier until that task has rendered the vector into the shared left and right
 * arrays. It then converts the arrays to PCM and writes them to the track under the driver's lock.
 * It exits when interrupted or when the driver's generation moves on. It also exits, after
 * requesting a driver restart, if the barrier fails or five seconds pass.
 */
package de.torvetec.audio.driver.android;

import android.media.AudioTrack;
import android.os.Process;

import de.torvetec.audio.driver.AudioBuffers;
import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;

import java.util.Arrays;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

final class PlaybackLoop
{
    private volatile AudioTrack track;
    private final int bufferSize;
    /**
     * Shared with the driver, so writes cannot overlap open or close.
     */
    private final ReentrantLock lock;

    /**
     * Written by RenderTask on RenderRoot's thread and read here after the barrier.
     */
    final double[] left;
    final double[] right;
    private final byte[] pcm;
    final AndroidAudioDriver driver;

    public PlaybackLoop(final AndroidAudioDriver driver)
    {
        this.bufferSize = driver.bufferSize;
        this.lock = driver.lock;
        this.left = AudioBuffers.newDoubleBuffer(this.bufferSize);
        this.right = AudioBuffers.newDoubleBuffer(this.bufferSize);
        this.pcm = AudioBuffers.newByteBuffer(this.bufferSize);
        this.driver = driver;
    }

    public final void reset()
    {
        Arrays.fill(this.left, 0, this.bufferSize, 0.0);
        Arrays.fill(this.right, 0, this.bufferSize, 0.0);
    }

    public final void setTrack(final AudioTrack track)
    {
        this.track = track;
    }

    public final void runLoop(final int threadId)
    {
        // A thread started by an earlier open exits at once.
        if(threadId != AndroidAudioDriver.generation.get())
        {
            AndroidAudioDriver.log.warning("Stopping AudioDriver thread due to suspicious activity.");
            return;
        }

        Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_URGENT_AUDIO);
        // A local copy, so later setTrack calls do not affect this loop.
        final AudioTrack track = this.track;
        if(track == null)
        {
            throw new IllegalStateException("AudioTrack must not be null.");
        }

        final RenderRoot root = Injections.getInstance(RenderRoot.class);
        // Two parties: this thread and the RenderTask it posts.
        final CyclicBarrier barrier = new CyclicBarrier(2);
        // Holds the index of the vector being rendered, read by RenderTask.
        final AtomicInteger generation = new AtomicInteger();

        final int vectorSize;
        // bufferSize 4096 gives vectorSize 2048 and two vectors; bufferSize 1000 gives a single
        // vector of 1000.
        if(this.bufferSize % 2048 == 0)
        {
            vectorSize = 2048;
        }
        else
        {
            vectorSize = this.bufferSize;
        }
        final int vectorCount = this.bufferSize / vectorSize;
        final RenderTask renderTask = new RenderTask(this, generation, vectorSize, barrier);

        while(!Thread.interrupted())
        {
            if(threadId != AndroidAudioDriver.generation.get())
            {
                AndroidAudioDriver.log.warning("Stopping AudioDriver thread due to suspicious activity.");
                return;
            }

            for(int i = 0; i < vectorCount; i++)
            {
                // Make sure we do not get stuck
                if(Thread.currentThread().isInterrupted())
                    break;

                generation.set(i);
                // The task is posted to the front of the queue so rendering runs before other
                // queued work.
                root.postAtFrontOfQueue(renderTask);

                try
                {
                    barrier.await(5, TimeUnit.SECONDS);
                }
                catch(InterruptedException | BrokenBarrierException | TimeoutException e)
                {
                    // The barrier failed or timed out, so a restart is requested and this thread
                    // ends.
                    AudioBuffers.restart();
                    return;
                }
            }

            // Make sure we do not get stuck
            if(!Thread.currentThread().isInterrupted())
                AudioBuffers.interleaveToBytes(this.left, this.right, this.pcm);

            // Make sure we do not get stuck
            if(!Thread.currentThread().isInterrupted())
            {
                // Holding the lock keeps open and close from stopping or releasing the track
                // mid-write.
                this.lock.lock();
                try
                {
                    this.driver.lastWriteTime = System.currentTimeMillis();
                    track.write(this.pcm, 0, this.pcm.length);
                }
                finally
                {
                    this.lock.unlock();
                }
            }
        }
    }
}
