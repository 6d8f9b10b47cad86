/*
 * Compiles GLSL ES source into shaders and links them into a program, throwing RuntimeException
 * with the driver's info log when compiling or linking fails.
 */
package de.torvetec.render.gl;

import android.opengl.GLES20;

public final
class ShaderUtil
{

  private ShaderUtil() {}

  /**
   * Scratch array reused by every compile and link status query.
   */
  private static final int[] status = { 0 };

  private static int compileShader(int type, String source) {
    final int shader = GLES20.glCreateShader(type);

    // The prefix sets a default float precision when compiling for GL ES, which fragment shaders
    // need; the error message shows the source without it.
    GLES20.glShaderSource(shader, "#ifdef GL_ES\nprecision highp float;\n#endif\n" + source);
    GLES20.glCompileShader(shader);
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, ShaderUtil.status, 0);
    if (ShaderUtil.status[0] != 1)
      throw new RuntimeException(
          "Could not compile shader.\n----------\n"
              + GLES20.glGetShaderInfoLog(shader)
              + "\n----------\n"
              + source);
    GlErrorChecker.check();

    return shader;
  }

  public static int compileVertexShader(String source) {
    return compileShader(GLES20.GL_VERTEX_SHADER, source);
  }

  public static int linkProgram(int[] shaders) {
    final int program = GLES20.glCreateProgram();
    for (final int shader : shaders)
      GLES20.glAttachShader(program, shader);

    GLES20.glLinkProgram(program);
    GLES20.glValidateProgram(program);

    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, ShaderUtil.status, 0);
    if (ShaderUtil.status[0] != 1)
      throw new RuntimeException("Could not link program.\n----------\n"
          + GLES20.glGetProgramInfoLog(program));

    // Shaders are deleted once linked; the program keeps its linked code.
    for (final int shader : shaders)
      GLES20.glDeleteShader(shader);

    GlErrorChecker.check();

    return program;
  }

  public static int compileFragmentShader(String source) {
    return compileShader(GLES20.GL_FRAGMENT_SHADER, source);
  }

}
