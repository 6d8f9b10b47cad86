/*
 * Shared helpers for the audio drivers. restart schedules at most one driver restart at a time,
 * guarded by an atomic flag that DriverRestarter clears. The buffer helpers allocate one double
 * array per channel plus a byte array of four bytes per frame. interleaveToBytes fills that byte
 * array with clamped 16-bit little-endian stereo samples.
 */
package de.torvetec.audio.driver;

import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public final class AudioBuffers
{
    static final Logger log = Logger.getLogger(AudioBuffers.class.getName());

    static AtomicBoolean restarting = new AtomicBoolean(false);

    private AudioBuffers() {}

    public static void restart()
    {
        // Only the caller that flips the flag proceeds; later calls do nothing until the flag is
        // cleared.
        if(restarting.compareAndSet(false, true))
        {
            log.warning("Initiating AudioDriver restart...");
            AudioDriver driver = Injections.getInstance(AudioDriver.class);
            if(driver.isOpen())
            {
                // The restart runs later on RenderRoot's queue, not on the calling thread.
                Injections.getInstance(RenderRoot.class).post(new DriverRestarter(driver));
            }
            else
            {
                log.warning("Restart not necessary since driver has been closed.");
                // No restarter was posted, so the flag must be cleared here or no further restart
                // could start.
                restarting.set(false);
            }
        }
    }

    public static void interleaveToBytes(final double[] left, final double[] right, final byte[] buffer)
    {
        assert left.length == right.length;
        // Two channels of two bytes each make four bytes per frame.
        assert buffer.length == left.length << 2;
        final int size = left.length;

        for(int i = 0, j = 0; i < size; i++)
        {
            double l = left[i];
            double r = right[i];

            // Clamping keeps the scaled value within the 16-bit range.
            if (l < -1.0)
            {
                l = -1.0;
            } else if (l > 1.0)
            {
                l = 1.0;
            }

            if (r < -1.0)
            {
                r = -1.0;
            } else if (r > 1.0)
            {
                r = 1.0;
            }

            // The cast truncates toward zero: 0.5 becomes 16383 and -1.0 becomes -32767.
            final int lo = (int) (l * 32767.0);
            final int ro = (int) (r * 32767.0);

            // Low byte first, left then right. For -32767 (0xFFFF8001) the bytes are 0x01 and
            // 0x80.
            buffer[j++] = (byte) ((lo & 0x000000FF));
            buffer[j++] = (byte) ((lo & 0x0000FF00) >>> 8);
            buffer[j++] = (byte) ((ro & 0x000000FF));
            buffer[j++] = (byte) ((ro & 0x0000FF00) >>> 8);
        }
    }

    public static byte[] newByteBuffer(final int bufferSize)
    {
        return new byte[bufferSize << 2];
    }

    public static double[] newDoubleBuffer(final int bufferSize)
    {
        return new double[bufferSize];
    }
}
