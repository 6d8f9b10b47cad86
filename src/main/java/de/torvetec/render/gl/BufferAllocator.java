/*
 * Static helpers that size a direct buffer in bytes from an element count and return a typed view
 * of it.
 */
package de.torvetec.render.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;

/** Allocates direct buffers in native byte order, as OpenGL reads them. */
public final class BufferAllocator {

  public static FloatBuffer allocateFloats(int count) {
    // Four bytes per float, so 3 floats reserve 12 bytes; a negative count gives a negative
    // capacity, which allocateDirect rejects with IllegalArgumentException.
    return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
  }

  public static CharBuffer allocateChars(int count) {
    // Two bytes per char, so 5 chars reserve 10 bytes.
    return ByteBuffer.allocateDirect(count * 2).order(ByteOrder.nativeOrder()).asCharBuffer();
  }
}
