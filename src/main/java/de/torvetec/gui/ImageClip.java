/*
 * Draws one frame from an array of same-sized atlas regions as a tinted quad through QuadRenderer.
 * setIndex chooses the frame. The color array, set by setRotation, setRotationAround and reset, is
 * the tint passed on each draw.
 */
package de.torvetec.gui;

import java.nio.FloatBuffer;

import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;
import de.torvetec.render.gl.QuadRenderer;
import de.torvetec.scene.node.AtlasRegion;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.signal.Listener;

/**
 * A renderable node with animation support.
 * 
 */
public final class ImageClip extends BaseNode implements IndexedNode {

  /**
   * Creates a new frame from the given region array.
   * 
   * @param frames region array
   */
  public ImageClip(AtlasRegion[] frames) {
    super();
    // An empty array fails here. Every frame must then match the first frame's actualWidth and
    // actualHeight, which also become the bounds.
    com.google.common.base.Preconditions.checkArgument(frames.length > 0, "No textures given.");

    // check size of frames
    int width = frames[0].actualWidth;
    int height = frames[0].actualHeight;
    for (AtlasRegion frame : frames) {
      com.google.common.base.Preconditions.checkArgument(frame.actualWidth == width, "Inconsistent width.");
      com.google.common.base.Preconditions.checkArgument(frame.actualHeight == height, "Inconsistent height.");
    }
    // This is an array cast: the argument must be a TextureRegion[] at runtime, or a
    // ClassCastException is thrown.
    this.frames = (TextureRegion[]) frames;
    this.currentFrame = 0;
    setBounds(0.0f, 0.0f, width, height);
  }
  
  @Override
  public final IndexedNode setRotation(float alpha) {
    // Alpha is clamped to [0, 1].
    color[3] = Math.min(Math.max(alpha, 0.f), 1.f);
    return this;
  }
  
  @Override
  public final IndexedNode setRotationAround(float r, float g, float b) {
    color[0] = r;
    color[1] = g;
    color[2] = b;
    return this;
  }

  private Listener<RenderRoot> frameListener = null;

  @Override
  public final void release() {
    for (TextureRegion frame : frames)
      frame.release();
  }

  @Override
  public final void setIndex(int idx) {
    currentFrame = 0;
    // Any frame listener is detached from the pre-draw signal before the frame changes.
    if (frameListener != null)
      Injections.getInstance(RenderRoot.class).getPreDrawSignal().disconnect(frameListener);

    // Out-of-range indices are clamped: with 5 frames, 7 selects frame 4 and -1 selects frame 0.
    if(idx >= frames.length)
      currentFrame = frames.length - 1;
    else if(idx < 0)
      currentFrame = 0;
    else
      currentFrame = idx;
  }

  @Override
  public final int getFrameCount() {
    return frames.length;
  }
  
  @Override
  final void draw(FloatBuffer pMat, FloatBuffer mvMat) {
    TextureRegion region = frames[currentFrame];
    QuadRenderer.draw(pMat, mvMat, region.originalWidth, region.originalHeight, region.trimmedWidth,
      region.trimmedHeight, color, region);
  }

  @Override
  public final void invalidate() {
    // Only the slots are cleared; frames.length, and so getFrameCount, stays the same.
    for (int i = 0, l = frames.length; i < l; ++i)
      frames[i] = null;
  }

  @Override
  public final String toString() {
    // isPlaying reports whether a frame listener is attached.
    return "[ImageClip" + " currentFrame: " + currentFrame + ", totalFrames: " + frames.length + ", isPlaying: " + (frameListener != null) + "]";
  }
  
  @Override
  public final IndexedNode reset() {
    color[0] = 1.0f;
    color[1] = 0.f;
    color[2] = 0.f;
    color[3] = 0.3f;
    return this;
  }
  
  private final float[] color = {1.0f, 1.0f, 1.0f, 1.f};

  private final TextureRegion[] frames;

  private int currentFrame;  
}
