/*
 * Fills bufferSize samples of left and right starting at offset.
 */
package de.torvetec.audio.driver;

public interface BufferRenderer
{
    void render(double[] left, double[] right, int offset, int bufferSize);
}
