package de.torvetec.engine;

import java.util.Arrays;

/**
 * Stereo buffer with a fixed size of 256 frames per channel.
 */
public final class AudioBuffer
{

	public final double[] left;
	public final double[] right;
	
	private final int size = 256;
	
	public AudioBuffer() {
		this.left = new double[size];
		this.right = new double[size];
	}
	
    /**
     * Clear the buffer.
     */
	public final void clear()
	{
		Arrays.fill(left, 0);
		Arrays.fill(right, 0);
	}
	
    /**
     * Clear the samples from offset (inclusive) to end (exclusive).
     */
    public final void clearRange(int offset, int end)
    {
    	// Checked only when asserts are enabled. Bounds beyond 256 frames, or end < offset, make
    	// Arrays.fill throw.
    	assert offset >= 0 && end <= size;
    	Arrays.fill(left, offset, end, 0.0d);
    	Arrays.fill(right, offset, end, 0.0d);
    }
    
    /**
     * Scale the samples from offset (inclusive) to end (exclusive) by a gain factor.
     * 
     * @param gain - The gain factor used for scaling.
     */
    public final void scaleRange(int offset, int end, double gain)
    {
    	// The loop does nothing when end <= offset.
    	assert offset >= 0 && end <= size;
        for (int i = offset; i < end; ++i) {
            left[i] *= gain;
            right[i] *= gain;
        }
    }
    
    /**
     * Add the contents of another buffer to this buffer, from offset (inclusive)
     * to end (exclusive).
     */
    public final void addRange(AudioBuffer buffer, int offset, int end)
    {
    	// Both buffers have the same fixed size, so the same index addresses the same frame in
    	// each.
    	assert offset >= 0 && end <= size;
    	final double[] left = buffer.left;
    	final double[] right = buffer.right;
        for (int i = offset; i < end; ++i) {
        	this.left[i] += left[i];
        	this.right[i] += right[i];
        }
    }
    
    /**
     * Copy the contents of another buffer to this buffer, from offset (inclusive)
     * to end (exclusive).
     */
    public final void copyRange(AudioBuffer buffer, int offset, int end)
    {
    	// Copies into the same offsets in this buffer; there is no shifting of frames.
    	assert offset >= 0 && end <= size;
    	final int length = end - offset;
    	final double[] left = buffer.left;
    	final double[] right = buffer.right;
    	System.arraycopy(left, offset, this.left, offset, length);
    	System.arraycopy(right, offset, this.right, offset, length);
    }

}
