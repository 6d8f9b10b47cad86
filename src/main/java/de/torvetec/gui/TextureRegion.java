/*
 * Atlas region that turns its pixel rectangle into texture coordinates and keeps them in a vertex
 * buffer made on first request. The constructor fills uvBuffer, getBufferId uploads it once, and
 * release deletes that buffer and the backing texture, so a later getBufferId uploads again.
 */
package de.torvetec.gui;

import android.opengl.GLES20;

import de.torvetec.render.gl.BufferAllocator;
import de.torvetec.render.gl.QuadRenderer;
import de.torvetec.scene.node.AtlasRegion;
import de.torvetec.scene.node.Sized;

import java.nio.FloatBuffer;

public final
class TextureRegion
    extends AtlasRegion
    implements Disposable
{
  private final FloatBuffer uvBuffer;
  private int vertexBufferId = -1;

  public TextureRegion(Sized texture, int uOffsetPixels, int vOffsetPixels,
                       int originalWidth, int originalHeight,
                       int trimOffsetX, int trimOffsetY,
                       int trimmedWidth, int trimmedHeight)
  {
    super(texture, uOffsetPixels, vOffsetPixels, originalWidth, originalHeight,
          trimOffsetX, trimOffsetY, trimmedWidth, trimmedHeight);

    this.uvBuffer = BufferAllocator.allocateFloats(8);

    final float textureWidth = this.texture.getWidth();
    final float textureHeight = this.texture.getHeight();

    // Pixel offsets and sizes are divided by the texture size; for a 256x256 texture, a 64x64
    // region at (64, 32) spans u 0.25 to 0.5 and v 0.125 to 0.375.
    final float uOffset = this.x / textureWidth;
    final float vOffset = this.y / textureHeight;

    final float width = this.trimmedWidth / textureWidth;
    final float height = this.trimmedHeight / textureHeight;

    // Corners go in row by row, (0,0), (1,0), (0,1), (1,1), the same order as QuadRenderer's unit
    // square.
    QuadRenderer.putPair(this.uvBuffer, 0, 0, uOffset, vOffset);
    QuadRenderer.putPair(this.uvBuffer, 1, 0, uOffset + width, vOffset);
    QuadRenderer.putPair(this.uvBuffer, 0, 1, uOffset, vOffset + height);
    QuadRenderer.putPair(this.uvBuffer, 1, 1, width + uOffset, height + vOffset);
  }

  @Override
  public final void release()
  {
    if (this.vertexBufferId != -1) {
      GLES20.glDeleteBuffers(1, new int[] {this.vertexBufferId}, 0);
      this.vertexBufferId = -1;
    }

    ((Texture)this.texture).release();
  }

  public final int getTextureId() {
    return ((Texture)this.texture).getTextureId();
  }

  public final int getBufferId() {
    if (-1 == this.vertexBufferId) {
      this.vertexBufferId = QuadRenderer.createBuffer();
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferId);
      // Byte size is the float count times four: 8 floats give 32 bytes.
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.uvBuffer.capacity() << 2, this.uvBuffer, GLES20.GL_STATIC_DRAW);
    }

    return this.vertexBufferId;
  }
}
