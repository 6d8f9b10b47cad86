/*
 * Draws an axis-aligned quad, either textured from a TextureRegion or filled with a flat colour,
 * using GL objects held in static fields. draw creates the shared index buffer, the unit-square
 * vertex buffer and the needed shader program on first use, then sets matrix, size, offset and
 * colour uniforms and issues one indexed draw. release deletes those objects and resets their ids
 * to -1, so the next draw rebuilds them; SceneRenderer calls it on surface creation. Every call
 * here issues GLES20 commands and needs a current GL context.
 */
package de.torvetec.render.gl;

import android.opengl.GLES20;

import de.torvetec.gui.TextureRegion;

import java.nio.CharBuffer;
import java.nio.FloatBuffer;

public final
class QuadRenderer
{

  private static int colorModelViewUniform;

  private static int colorOffsetUniform;

  private static int colorPosAttr;

  /**
   * -1 marks a program or buffer not yet created; draw checks for it before use and release
   * restores it.
   */
  private static int colorProgram = -1;

  private static int colorProjUniform;

  private static int colorSizeUniform;

  private static int indexBuffer = -1;

  /**
   * Six 16-bit indices forming triangles (0,1,2) and (1,2,3) over the four corners of uvData.
   */
  private static final CharBuffer indexData;

  /**
   * Attribute and uniform locations are looked up right after a program links and are reassigned
   * whenever it is rebuilt.
   */
  private static int texModelViewUniform;

  private static int texOffsetUniform;

  private static int texPosAttr;

  private static int texProgram = -1;

  private static int texProjUniform;

  private static int texSamplerUniform;

  private static int texSizeUniform;

  private static int texUvAttr;

  private static int vertexBuffer = -1;

  private static final FloatBuffer uvData;
  private static int texColorUniform;
  private static int colorColorUniform;

  static {
    indexData = BufferAllocator.allocateChars(6);
    // Both loops run exactly once, so the six indices are written a single time.
    for (int y = 0; y <= 0; ++y)
      for (int x = 0; x <= 0; ++x) {
        QuadRenderer.indexData.put(0, (char) 0);
        QuadRenderer.indexData.put(1, (char) 1);
        QuadRenderer.indexData.put(2, (char) 2);
        QuadRenderer.indexData.put(3, (char) 1);
        QuadRenderer.indexData.put(4, (char) 2);
        QuadRenderer.indexData.put(5, (char) 3);
      }

    // Unit square corners, row by row.
    uvData = BufferAllocator.allocateFloats(8);
    // Walks two rows and two columns, writing x then y for each corner; the result is 0,0, 1,0,
    // 0,1, 1,1.
    int row = 0;
    float y = 0.0f;
    int index = 0;
    while (row < 2) {
      float x = 0.0f;
      for (int column = 0; column < 2; ++column) {
        int next = index + 1;
        QuadRenderer.uvData.put(index, x);
        index = next + 1;
        QuadRenderer.uvData.put(next, y);
        ++x;
      }
      ++row;
      ++y;
    }
  }

  private QuadRenderer() {}

  /**
   * Creates a new OpenGL buffer ID.
   *
   * @return the new buffer id.
   */
  public static int createBuffer() {
    final int[] buffer = new int[1];
    GLES20.glGenBuffers(1, buffer, 0);
    return buffer[0];
  }

  public static void putPair(FloatBuffer result, int a, int b,
      float valueA,
      float valueB)
  {
    // Shift binds weaker than addition, so index is ((b*2)+a)*2: (0,0) gives 0, (1,0) gives 2,
    // (0,1) gives 4, (1,1) gives 6, each slot holding two floats.
    final int index = (b << 1) + a << 1;
    result.put(index, valueA);
    result.put(index + 1, valueB);
  }

  public static void draw(FloatBuffer pMat, FloatBuffer mvMat,
                float left, float top,
                float width, float height,
                float[] color, TextureRegion image)
  {
    // Sizes are in bytes: six chars take 12 bytes here, and eight floats take 32 below.
    if (-1 == QuadRenderer.indexBuffer) {
      QuadRenderer.indexBuffer = QuadRenderer.createBuffer();
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, QuadRenderer.indexBuffer);
      GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,
                          QuadRenderer.indexData.capacity() << 1,
                          QuadRenderer.indexData, GLES20.GL_STATIC_DRAW);
      // Unbound after upload so later buffer calls elsewhere do not act on it.
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    if (-1 == QuadRenderer.vertexBuffer) {
      QuadRenderer.vertexBuffer = QuadRenderer.createBuffer();
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, QuadRenderer.vertexBuffer);
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,
                          QuadRenderer.uvData.capacity() << 2,
                          QuadRenderer.uvData, GLES20.GL_STATIC_DRAW);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    final boolean textured = image != null;

    int program;
    int vertexLoc;
    int uvLoc;
    int projUniform;
    int mvUniform;
    int samplerUniform;
    int sizeUniform;
    int offsetUniform;
    int colorUniform;

    if (textured) {
      // A region whose texture id is zero or negative is skipped without drawing anything.
      if (image.getTextureId() <= 0)
        return;

      // Compiled and linked on the first textured draw; the fragment shader multiplies the sampled
      // texel by u_color.
      if (-1 == QuadRenderer.texProgram) {
        final int[] vert = new int[2];
        // The shader computes pos = u_offset + a_pos * u_size, and a_pos gets z 0 and w 1 by
        // default, so left 10, top 20, width 64, height 32 place the corners at (10,20), (74,20),
        // (10,52) and (74,52).
        vert[0] = ShaderUtil.compileVertexShader(
            "uniform vec4 u_color;\n"
                + "uniform vec4 u_offset;\n"
                + "uniform vec4 u_size;\n"
                + "uniform mat4 u_pMat;\n"
                + "uniform mat4 u_mvMat;\n"
                + "attribute vec4 a_pos;\n"
                + "attribute vec2 a_uv;\n"
                + "varying vec4 v_color;\n"
                + "varying vec2 v_texCoord;\n"
                + "void main() {\n"
                + "  vec4 pos = u_offset + a_pos * u_size;\n"
                + "  gl_Position = u_pMat * u_mvMat * pos;\n"
                + "  v_texCoord = a_uv;\n"
                + "  v_color = u_color;\n"
                + "}");

        vert[1] = ShaderUtil.compileFragmentShader(
            "uniform sampler2D u_texture;\n"
                + "varying vec4 v_color;\n"
                + "varying vec2 v_texCoord;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(u_texture, v_texCoord) * v_color;\n"
                + "}");

        QuadRenderer.texProgram = ShaderUtil.linkProgram(vert);
        QuadRenderer.texPosAttr = GLES20.glGetAttribLocation(QuadRenderer.texProgram, "a_pos");
        QuadRenderer.texUvAttr = GLES20.glGetAttribLocation(QuadRenderer.texProgram, "a_uv");
        QuadRenderer.texProjUniform = GLES20.glGetUniformLocation(QuadRenderer.texProgram, "u_pMat");
        QuadRenderer.texModelViewUniform = GLES20.glGetUniformLocation(QuadRenderer.texProgram, "u_mvMat");
        QuadRenderer.texSamplerUniform = GLES20.glGetUniformLocation(QuadRenderer.texProgram, "u_texture");
        QuadRenderer.texSizeUniform = GLES20.glGetUniformLocation(QuadRenderer.texProgram, "u_size");
        QuadRenderer.texOffsetUniform = GLES20.glGetUniformLocation(QuadRenderer.texProgram, "u_offset");
        QuadRenderer.texColorUniform = GLES20.glGetUniformLocation(QuadRenderer.texProgram, "u_color");
      }

      program = QuadRenderer.texProgram;
      vertexLoc = QuadRenderer.texPosAttr;
      uvLoc = QuadRenderer.texUvAttr;
      projUniform = QuadRenderer.texProjUniform;
      mvUniform = QuadRenderer.texModelViewUniform;
      samplerUniform = QuadRenderer.texSamplerUniform;
      sizeUniform = QuadRenderer.texSizeUniform;
      offsetUniform = QuadRenderer.texOffsetUniform;
      colorUniform = QuadRenderer.texColorUniform;
    } else {
      if (-1 == QuadRenderer.colorProgram) {
        final int[] vert = new int[2];
        vert[0] = ShaderUtil.compileVertexShader(
            "uniform vec4 u_color;\n"
                + "uniform vec4 u_offset;\n"
                + "uniform vec4 u_size;\n"
                + "uniform mat4 u_pMat;\n"
                + "uniform mat4 u_mvMat;\n"
                + "attribute vec4 a_pos;\n"
                + "varying vec4 v_color;\n"
                + "void main() {\n"
                + "  vec4 pos = u_offset + a_pos * u_size;\n"
                + "  gl_Position = u_pMat * u_mvMat * pos;\n"
                + "  v_color = u_color;\n"
                + "}");

        vert[1] = ShaderUtil.compileFragmentShader(
            "varying vec4 v_color;\n"
                + "void main() {\n"
                + "  gl_FragColor = v_color;\n"
                + "}");

        QuadRenderer.colorProgram = ShaderUtil.linkProgram(vert);
        QuadRenderer.colorPosAttr = GLES20.glGetAttribLocation(QuadRenderer.colorProgram, "a_pos");
        QuadRenderer.colorProjUniform = GLES20.glGetUniformLocation(QuadRenderer.colorProgram, "u_pMat");
        QuadRenderer.colorModelViewUniform = GLES20.glGetUniformLocation(QuadRenderer.colorProgram, "u_mvMat");
        QuadRenderer.colorSizeUniform = GLES20.glGetUniformLocation(QuadRenderer.colorProgram, "u_size");
        QuadRenderer.colorOffsetUniform = GLES20.glGetUniformLocation(QuadRenderer.colorProgram, "u_offset");
        QuadRenderer.colorColorUniform = GLES20.glGetUniformLocation(QuadRenderer.colorProgram, "u_color");
      }

      program = QuadRenderer.colorProgram;
      vertexLoc = QuadRenderer.colorPosAttr;
      // The flat-colour program has no UV attribute or sampler, so these stay 0 and go unused when
      // textured is false.
      uvLoc = 0;
      projUniform = QuadRenderer.colorProjUniform;
      mvUniform = QuadRenderer.colorModelViewUniform;
      samplerUniform = 0;
      sizeUniform = QuadRenderer.colorSizeUniform;
      offsetUniform = QuadRenderer.colorOffsetUniform;
      colorUniform = QuadRenderer.colorColorUniform;
    }

    GLES20.glUseProgram(program);
    GLES20.glEnableVertexAttribArray(vertexLoc);
    // The buffer must be bound before glVertexAttribPointer, which reads from the current array
    // buffer at offset 0 with two components per vertex.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, QuadRenderer.vertexBuffer);
    GLES20.glVertexAttribPointer(vertexLoc, 2, 5126, false, 0, 0);

    if (textured) {
      GLES20.glEnableVertexAttribArray(uvLoc);
      // Switches the array binding to the region's UV buffer; the position pointer set above keeps
      // referring to the unit-square buffer.
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, image.getBufferId());
      GLES20.glVertexAttribPointer(uvLoc, 2, 5126, false, 0, 0);
      GLES20.glActiveTexture(33984);
      GLES20.glBindTexture(3553, image.getTextureId());
      GLES20.glUniform1i(samplerUniform, 0);
    }

    // Matrices are read column-major since transpose is false, matching the layout SceneRenderer
    // writes.
    GLES20.glUniformMatrix4fv(projUniform, 1, false, pMat);
    GLES20.glUniformMatrix4fv(mvUniform, 1, false, mvMat);
    // Size multiplies and offset adds per component; the 1 and 0 given for z and w keep w at 1.
    GLES20.glUniform4f(sizeUniform, width, height, 1.0f, 1.0f);
    GLES20.glUniform4f(offsetUniform, left, top, 0.0f, 0.0f);
    GLES20.glUniform4fv(colorUniform, 1, color, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, QuadRenderer.indexBuffer);
    // Six indices from the bound index buffer draw the two triangles of the quad.
    GLES20.glDrawElements(4, 6, 5123, 0);
    // Both bindings are cleared so later buffer calls elsewhere do not act on these buffers.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  public static void release() {
    // Buffer ids are gathered so up to two go to one delete call; nothing is deleted if neither
    // exists.
    int count = 0;
    final int[] buffers = new int[2];
    if (-1 != QuadRenderer.indexBuffer) {
      buffers[count++] = QuadRenderer.indexBuffer;
      QuadRenderer.indexBuffer = -1;
    }

    if (-1 != QuadRenderer.vertexBuffer) {
      buffers[count++] = QuadRenderer.vertexBuffer;
      QuadRenderer.vertexBuffer = -1;
    }

    if (count > 0)
      GLES20.glDeleteBuffers(count, buffers, 0);

    if (-1 != QuadRenderer.texProgram) {
      // glIsProgram guards the delete, since after a context change the stored id may no longer
      // name a program; the id is reset either way.
      if (GLES20.glIsProgram(QuadRenderer.texProgram))
        GLES20.glDeleteProgram(QuadRenderer.texProgram);
      QuadRenderer.texProgram = -1;
    }

    if (-1 != QuadRenderer.colorProgram) {
      if (GLES20.glIsProgram(QuadRenderer.colorProgram))
        GLES20.glDeleteProgram(QuadRenderer.colorProgram);
      QuadRenderer.colorProgram = -1;
    }
  }

}
