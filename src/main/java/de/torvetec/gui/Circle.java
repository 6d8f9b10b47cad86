/*
 * Draws a filled disc, ring or arc around the local origin with one GLES 2.0 program. A fixed
 * 64-segment mesh holds an outer and an inner copy of the unit circle. The vertex shader scales
 * each copy to the outer or inner radius, and the fragment shader discards pixels outside the
 * radius and angle range and fades a two-unit edge. Program, buffers and attribute locations are
 * static, so every Circle shares them: draw creates whatever is missing and release deletes them
 * for all instances. hitTestDefault applies the same radius and angle test to a point mapped into
 * local space, but without the edge padding.
 */
package de.torvetec.gui;

import android.opengl.GLES20;

import de.torvetec.geometry.AffineTransform;
import de.torvetec.geometry.Point;
import de.torvetec.callback.EventTarget;
import de.torvetec.render.gl.BufferAllocator;
import de.torvetec.render.gl.Pair;
import de.torvetec.render.gl.QuadRenderer;
import de.torvetec.render.gl.ShaderUtil;
import de.torvetec.scene.node.TextNode;

import java.nio.CharBuffer;
import java.nio.FloatBuffer;

/**
 * Leaf node that renders a circle with a variable width outline.
 * 
 */
public final class Circle extends BaseNode implements TextNode {

  /**
   * Creates a new circle with default radius and default color.
   */
  public Circle() {
    super();

    // corresponding bounding box
    setBounds(-radius, -radius, radius * 2.f, radius * 2.f);
  }

  /**
   * Maps the point into local space with the inverted world matrix. With the default radius 100, a
   * local point (30, 40) has distance 50 and angle about 0.93 rad, so it hits a full circle.
   */
  @Override
  public final EventTarget hitTestDefault(Point point) {
    if(!visible)
      return null;
    
    AffineTransform af = computeWorldMatrix();
    af.invert();
    final float x_ = af.scaleX * point.x + af.shearX * point.y + af.translateX;
    final float y_ = af.shearY * point.x + af.scaleY * point.y + af.translateY;
    
    final float distance = (float) Math.sqrt(x_ * x_ + y_ * y_);
    final float angle = (float) Math.atan2(y_, x_);
    
    if(distance <= radius && distance >= innerRadius && angle >= startAngle && angle <= endAngle)
      return this;
    
    return null;    
  }
  
  /**
   * setRotation stores the alpha clamped to [0, 1], so 1.5 becomes 1 and -0.2 becomes 0.
   */
  @Override
  public final TextNode setRotation(float alpha) {
    color[3] = Math.max(Math.min(alpha, 1.f), 0.f);
    return this;
  }
  
  @Override
  public final TextNode setRotationAround(float r, float g, float b) {
    color[0] = r;
    color[1] = g;
    color[2] = b;
    return this;
  }

  @Override
  public final void release() {
    // glIsProgram skips the delete for a name that is not a program. The id is reset either way,
    // so the next draw links a new program.
    if (programId != -1) {
      if (GLES20.glIsProgram(programId))
        GLES20.glDeleteProgram(programId);
      programId = -1;
    }

    // Only ids that exist are collected, so glDeleteBuffers gets between one and three names and
    // is skipped when there are none.
    int[] buffers = new int[3];
    int j = 0;
    if (-1 != unitCircleBufferId) {
      buffers[j++] = unitCircleBufferId;
      unitCircleBufferId = -1;
    }
    if (-1 != vertexBufferId) {
      buffers[j++] = vertexBufferId;
      vertexBufferId = -1;
    }
    if (-1 != elementBufferId) {
      buffers[j++] = elementBufferId;
      elementBufferId = -1;
    }
    if (j > 0)
      GLES20.glDeleteBuffers(j, buffers, 0);
  }

  @Override
  public final void getDepth() {
    currentAngle = 0.f;
    startAngle = -(float) Math.PI;
  }

  @Override
  public final void setDepth(float radius) {
    // Bounds stay centered on the origin: radius 50 gives the box (-50, -50, 100, 100).
    this.radius = radius;
    setBounds(-radius, -radius, radius * 2.f, 2.f * radius);
    markDirty();
  }

  @Override
  public final void setOffset(float offset) {
    innerRadius = offset;
  }

  @Override
  final void draw(FloatBuffer pMat, FloatBuffer mvMat) {
    // Runs on the first draw or after release. Like every GLES20 call here, it needs a current GL
    // context.
    if (-1 == programId) {
      programId = ShaderUtil.linkProgram(new int[] {
        ShaderUtil.compileVertexShader(
          "attribute vec4 a_pos;" + 
          "attribute vec2 a_index;" + 
          "uniform mat4 u_pMat;" + 
          "uniform mat4 u_mvMat;" + 
          "uniform vec4 u_properties;" + 
          
          "varying vec2 v_pos;" + 
          "varying vec4 v_properties;" + 
          
          "void main() {" +
          "  float r = a_index.x * u_properties.x + a_index.y * u_properties.y;" +
          "  vec4 p = vec4(a_pos.x * r, a_pos.y * r, a_pos.z, a_pos.w);" +
          "  gl_Position = u_pMat * u_mvMat * p;" +
          "  v_pos = p.xy;" +
          "  v_properties = u_properties;" +
          "}"
      ), ShaderUtil.compileFragmentShader(
          "#define HALF_PI 1.57079633\n" +
          
          "uniform vec4 u_color;" + 
          "varying vec2 v_pos;" + 
          
          "varying vec4 v_properties;" + 
          
          "void main() { " +          
          "  float d = sqrt(v_pos.x * v_pos.x + v_pos.y * v_pos.y);" +
          "  float a = atan(v_pos.y, v_pos.x);" +
          
          "  if(d <= v_properties.x && d >= v_properties.y && a >= v_properties.z && a <= v_properties.w) {" + 
          "    float d0 = v_properties.x - d;" + 
          "    float d1 = d - v_properties.y;" + 
          
          "    float i = min(d0, 2.0) * 0.5;" + 
          "    float j = min(d1, 2.0) * 0.5;" + 
          "    if(v_properties.y < 1.0) j = 1.0;" + 
          
          "    gl_FragColor = u_color * vec4(1.0, 1.0, 1.0, i) * vec4(1.0, 1.0, 1.0, j);" + 
          "  } else {" + 
          "    discard;" + 
          "  }" + 
          "}"
      )
      });
      posLocation = GLES20.glGetAttribLocation(programId, "a_pos");
      indexLocation = GLES20.glGetAttribLocation(programId, "a_index");
      projectionLocation = GLES20.glGetUniformLocation(programId, "u_pMat");
      modelViewLocation = GLES20.glGetUniformLocation(programId, "u_mvMat");
      colorLocation = GLES20.glGetUniformLocation(programId, "u_color");

      propertiesLocation = GLES20.glGetUniformLocation(programId, "u_properties");
    }
    if (-1 == unitCircleBufferId) {
      unitCircleBufferId = QuadRenderer.createBuffer();
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, unitCircleBufferId);
      // Sizes are in bytes: capacity << 2 for 4-byte floats, and << 1 below for the 2-byte indices
      // drawn as GL_UNSIGNED_SHORT.
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, unitCircleVertices.capacity() << 2, unitCircleVertices, GLES20.GL_STATIC_DRAW);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }
    if (-1 == elementBufferId) {
      elementBufferId = QuadRenderer.createBuffer();
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, elementBufferId);
      GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, mesh.second.capacity() << 1, mesh.second, GLES20.GL_STATIC_DRAW);
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    }
    if (-1 == vertexBufferId) {
      vertexBufferId = QuadRenderer.createBuffer();
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mesh.first.capacity() << 2, mesh.first, GLES20.GL_STATIC_DRAW);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);      
    }

    GLES20.glUseProgram(programId);

    // Both attributes read the same vertex i. a_pos from the mesh buffer gives the unit-circle
    // direction. a_index from the unit-circle buffer selects the outer radius (1, 0) or the inner
    // radius (0, 1). a_pos supplies only x and y, so z and w take GL's defaults of 0 and 1.
    GLES20.glEnableVertexAttribArray(posLocation);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId);
    GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, 0);

    GLES20.glEnableVertexAttribArray(indexLocation);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, unitCircleBufferId);
    GLES20.glVertexAttribPointer(indexLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
    GLES20.glUniformMatrix4fv(projectionLocation, 1, false, pMat);
    GLES20.glUniformMatrix4fv(modelViewLocation, 1, false, mvMat);

    GLES20.glUniform4fv(colorLocation, 1, color, 0);
    // Radii are padded by 2 to make room for the fade band. Radius 100 and innerRadius 50 give
    // edges at 102 and 48; a pixel at distance 101 gets alpha 0.5 and one at 100 gets full alpha.
    // A padded inner radius below 1, as with innerRadius 0, turns the inner fade off. The
    // polygon's chords reach about 0.9988 of the padded radius, 101.88 here, still outside the
    // opaque edge. Angles must lie in [-π, π] with start not above end, since atan returns that
    // range.
    GLES20.glUniform4f(propertiesLocation, radius + 2.f, Math.max(innerRadius - 2.f, 0.f), startAngle, endAngle);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, elementBufferId);
    // mesh.code is passed as the index count, read from the bound element buffer at offset 0.
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, mesh.code, GLES20.GL_UNSIGNED_SHORT, 0);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  @Override
  public final void refresh() {
    fullAngle = (float) Math.PI * 2.f;
    endAngle = (float) Math.PI;
  }

  @Override
  public final void invalidate() {
    // nop
  }

  @Override
  public final String toString() {
    return "[Circle]";
  }
  
  @Override
  public final TextNode reset() {
    color[0] = 1.0f;
    color[1] = 0.f;
    color[2] = 0.f;
    color[3] = 0.3f;
    return this;
  }
  
  private float currentAngle = 0.f;

  private float endAngle = (float) Math.PI;

  private final float[] color = {1.f, 1.f, 1.f, 1.f};

  private float startAngle = -(float) Math.PI;

  private float fullAngle = (float) Math.PI * 2.f;

  private float innerRadius = 0.f;

  private float radius = 100.f;
  
  /**
   * 64 segments give 128 vertices (64 outer, 64 inner) and 384 indices.
   */
  private final static int PRECISION = 64;
  private final static FloatBuffer unitCircleVertices = BufferAllocator.allocateFloats(PRECISION * 4);
  private static int unitCircleBufferId = -1;

  static {
    // Vertices 0 to 63 get (1, 0), so the shader scales them by the outer radius. Vertices 64 to
    // 127 below get (0, 1) and use the inner radius.
    for (int i = 0, j = 0, l = PRECISION * 2; i < l; i += 2) {
      unitCircleVertices.put(j++, 1.f);
      unitCircleVertices.put(j++, 0.f);
    }
    for (int i = 0, j = PRECISION * 2, l = PRECISION * 2; i < l; i += 2) {
      unitCircleVertices.put(j++, 0.f);
      unitCircleVertices.put(j++, 1.f);
    }
  }

  /**
   * Shared by all instances; -1 means the object has not been created yet or was released.
   */
  private static int programId = -1;

  private static int posLocation = -1;

  private static int indexLocation = -1;

  private static int projectionLocation = -1;

  private static int modelViewLocation = -1;

  private static int colorLocation = -1;

  private static int propertiesLocation = -1;

  private static int elementBufferId = -1;

  private static int vertexBufferId = -1;

  private final static Pair<FloatBuffer, CharBuffer> mesh;

  static {
    FloatBuffer f = BufferAllocator.allocateFloats(PRECISION * 4);
    CharBuffer c = BufferAllocator.allocateChars((PRECISION * 6));

    float s, c0;
    // p advances by 2π/64 per step. Each point is written twice: as vertex k/2 of the outer ring
    // and as vertex 64 + k/2 of the inner ring.
    double i = 0, j = Math.PI * 2, u = j / PRECISION, p = i;
    for (int k = 0; k < PRECISION * 2; k += 2) {
      s = (float) Math.sin(p);
      c0 = (float) Math.cos(p);
      f.put(k, c0);
      f.put(k + 1, s);
      f.put(k + PRECISION * 2, c0);
      f.put(k + PRECISION * 2 + 1, s);
      p += u;
    }

    // Segment k is a quad of two triangles between outer vertices k and k+1 and inner vertices
    // k+64 and k+65. For k = 0 that is (0, 1, 64) and (1, 64, 65).
    for (int k = 0, r = 0; k < PRECISION - 1; ++k) {
      int w = k + 1;
      int z = k + PRECISION;
      c.put(r++, (char) k);
      c.put(r++, (char) w);
      c.put(r++, (char) z);
      c.put(r++, (char) w);
      c.put(r++, (char) z);
      c.put(r++, (char) (w + PRECISION));
    }
    // last segment separately because of cyclic index
    int k = PRECISION - 1;
    final int w = PRECISION;
    final int z = (PRECISION * 2) - 1;
    // Segment 63 wraps back to vertex 0 and inner vertex 64, giving the triangles (63, 0, 127) and
    // (0, 127, 64) in indices 378 to 383.
    c.put((k * 6), (char) k);
    c.put((k * 6) + 1, (char) 0);
    c.put((k * 6) + 2, (char) z);
    c.put((k * 6) + 3, (char) 0);
    c.put((k * 6) + 4, (char) z);
    c.put((k * 6) + 5, (char) w);
    mesh = Pair.of(f, c);
  }
}
