/*
 * Scene node that draws an optional texture region as a quad tinted by a four-component colour.
 * The constructor sizes the bounds from the region, or to zero when none is given; draw hands
 * region sizes and the colour to QuadRenderer; release forwards to the region, while invalidate
 * only drops the reference.
 */
package de.torvetec.gui;

import de.torvetec.render.gl.QuadRenderer;
import de.torvetec.scene.node.TransformableNode;

import java.nio.FloatBuffer;

/**
 * Image node that is drawn with a tint colour.
 */
public final
class TintedImage
    extends BaseNode
    implements TransformableNode
{
  /**
   * Starts as (1,1,1,1), which leaves texture colours unchanged because the fragment shader
   * multiplies by it.
   */
  private final float[] color = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
  private TextureRegion image;

  TintedImage() {
    this(null);
  }

  TintedImage(final TextureRegion image) {
    this.image = image;
    if (image == null)
      this.setBounds(0, 0, 0, 0);
    else
      this.setBounds(0, 0, image.actualWidth, image.actualHeight);
  }

  @Override
  public final TransformableNode setRotation(float alpha) {
    // Clamped to 0..1 and stored as the colour's fourth component; 1.5 becomes 1, -0.2 becomes 0.
    this.color[3] = Math.min(Math.max(alpha, 0.0f), 1.0f);
    return this;
  }

  @Override
  public final TransformableNode setRotationAround(float red, float green, float blue)
  {
    this.color[0] = red;
    this.color[1] = green;
    this.color[2] = blue;
    return this;
  }

  @Override
  public final void release() {
    if (this.image != null)
      this.image.release();
  }

  @Override
  final void draw(FloatBuffer pMat, FloatBuffer mvMat) {
    if (this.image != null) {
      final TextureRegion region = this.image;
      QuadRenderer.draw(pMat, mvMat,
                        region.originalWidth, region.originalHeight,
                        region.trimmedWidth, region.trimmedHeight,
                        this.color, region);
    }
  }

  @Override
  public final void invalidate() {
    this.image = null;
  }

  @Override
  public final TransformableNode reset() {
    this.color[0] = 1.0f;
    this.color[1] = 0.0f;
    this.color[2] = 0.0f;
    this.color[3] = 0.3f;
    return this;
  }

  @Override
  public final String toString() {
    return "[Image]";
  }
}
