package de.torvetec.render.gl;

import android.opengl.GLES20;

/**
 * Utility class to check OpenGL errors.
 */
public final
class GlErrorChecker {

  /**
   * Checks the OpenGL error code for the current OpenGL context and throws a {@link
   * IllegalStateException} describing the error.
   *
   * @throws IllegalStateException if OpenGL error is something other than 0.
   */
  public static void check() {
    int error;
    if ((error = GLES20.glGetError()) != 0)
      switch (error) {
        case GLES20.GL_INVALID_ENUM:
          throw new IllegalStateException("OpenGL error: Invalid enum (" + error + ")");
        case GLES20.GL_INVALID_VALUE:
          throw new IllegalStateException("OpenGL error: Invalid value (" + error + ")");
        case GLES20.GL_INVALID_OPERATION:
          throw new IllegalStateException("OpenGL error: Invalid operation (" + error + ")");
        case GLES20.GL_OUT_OF_MEMORY:
          throw new IllegalStateException("OpenGL error: Out of memory (" + error + ")");
        // Any code outside the four known ones still throws, showing the raw value.
        default:
          throw new IllegalStateException("OpenGL error: " + error);
      }
  }
}
