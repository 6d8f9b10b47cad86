/*
 * Runs on RenderRoot's thread and renders one vector of the playback buffer. It reads the vector
 * index from the shared counter and fills that span of left and right, through the driver's
 * renderer or with silence when none is set. It then meets PlaybackLoop at the barrier.
 */
package de.torvetec.audio.driver.android;

import de.torvetec.audio.driver.BufferRenderer;

import java.util.Arrays;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

final class RenderTask implements Runnable
{
    private PlaybackLoop renderer;
    private AtomicInteger generation;
    private int vectorSize;
    private CyclicBarrier barrier;

    RenderTask(final PlaybackLoop renderer, AtomicInteger generation, final int vectorSize,
                      final CyclicBarrier barrier)
    {
        this.renderer = renderer;
        this.generation = generation;
        this.vectorSize = vectorSize;
        this.barrier = barrier;
    }

    @Override
    public final void run()
    {
        final AndroidAudioDriver driver = this.renderer.driver;
        final BufferRenderer r = driver.renderer;
        // Vector index 1 with vectorSize 2048 gives offset 2048.
        final int offset = this.generation.get() * this.vectorSize;

        if(r != null)
        {
            r.render(this.renderer.left, this.renderer.right, offset, this.vectorSize);
        }
        else
        {
            Arrays.fill(this.renderer.left, offset, offset + this.vectorSize, 0.0);
            Arrays.fill(this.renderer.right, offset, offset + this.vectorSize, 0.0);
        }

        try {
            // Releases the waiting playback thread; that thread handles failures, so exceptions
            // here are dropped.
            this.barrier.await();
        } catch (InterruptedException e) {

        } catch (BrokenBarrierException e) {

        }
    }
}
