/*
 * Draws the scene graph through GLSurfaceView's renderer callbacks. onSurfaceCreated sets blending
 * state and releases QuadRenderer and every registered Disposable, so GL objects from an earlier
 * context get rebuilt later. onSurfaceChanged fills the projection matrix that onDrawFrame passes
 * to the root node, between lockAndUpdate and unlockAndDraw.
 */
package de.torvetec.gui;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Process;

import com.google.common.collect.ImmutableSet;

import de.torvetec.render.gl.BufferAllocator;
import de.torvetec.render.gl.GlErrorChecker;
import de.torvetec.render.gl.QuadRenderer;
import de.torvetec.inject.Injections;

import java.nio.FloatBuffer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final
class SceneRenderer
    implements GLSurfaceView.Renderer
{
  private static final Logger LOG = Logger.getLogger(SceneRenderer.class.getName());

  /**
   * Held around root rendering and around the release loop, so the two never overlap.
   */
  private final ReentrantLock glLock = new ReentrantLock();
  private final FloatBuffer projection;
  private final GuiRenderer scene;

  int width;
  int height;

  SceneRenderer(GuiRenderer scene) {
    this.scene = scene;
    this.projection = BufferAllocator.allocateFloats(16);
  }

  @Override
  public final void onDrawFrame(GL10 gl)
  {
    try {
      this.scene.lockAndUpdate();
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

      try {
        this.glLock.lock();
        this.scene.root.render(this.projection);
      } finally {
        this.glLock.unlock();
      }

      GLES20.glFlush();
    } finally {
      // Sits in finally so every lockAndUpdate is paired with unlockAndDraw, even when rendering
      // throws.
      this.scene.unlockAndDraw();
    }
  }

  @Override
  public final void onSurfaceChanged(GL10 gl, int width, int height)
  {
    // Orthographic projection with the origin at the top-left corner.
    final float screenWidth = width;
    final float screenHeight = height - 0.0f;

    this.projection.put(0, 2.0f / screenWidth);
    this.projection.put(1, 0.0f);
    this.projection.put(2, 0.0f);
    this.projection.put(3, 0.0f);
    this.projection.put(4, 0.0f);
    this.projection.put(5, -2.0f / screenHeight);
    this.projection.put(6, 0.0f);
    this.projection.put(7, 0.0f);
    this.projection.put(8, 0.0f);
    this.projection.put(9, 0.0f);
    this.projection.put(10, -1.0f);
    this.projection.put(11, 0.0f);
    // Column 3 holds the translation, so x becomes 2x/w - 1 and y becomes 1 - 2y/h; on an 800x600
    // surface (0,0) maps to (-1, 1) and (800,600) to (1, -1).
    this.projection.put(12, -(screenWidth + 0.0f) / screenWidth);
    this.projection.put(13, -(screenHeight + 0.0f) / -screenHeight);
    this.projection.put(14, 0.0f);
    this.projection.put(15, 1.0f);

    GLES20.glViewport(0, 0, width, height);

    GlErrorChecker.check();

    this.width = width;
    this.height = height;

    // Emitted after width and height are stored, so listeners read the new size.
    this.scene.getPostDrawSignal().emit(this.scene);
  }

  @Override
  public final void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    GLES20.glClearColor(0, 0, 0, 1);
    GLES20.glDisable(GLES20.GL_DEPTH_TEST);

    GLES20.glDisable(GLES20.GL_DITHER);
    GLES20.glDepthMask(false);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    GlErrorChecker.check();

    // Invalidate all previously loaded stuff.
    this.glLock.lock();
    try {
      GLES20.glUseProgram(0);

      // QuadRenderer and TextureRegion reset their ids to -1 here and rebuild their buffers and
      // programs when next drawn.
      QuadRenderer.release();
      // Errors are only logged, so one failing release does not stop the rest.
      if (GLES20.glGetError() != 0)
        SceneRenderer.LOG.warning("OpenGL error while invalidating GridUtil.");

      // Iterates a copy of the registry keys, so registry changes during release do not disturb
      // the loop.
      for (final Disposable disposable : ImmutableSet.copyOf(
          ((NodeFactory) Injections.getInstance(de.torvetec.scene.node.NodeFactory.class)).registry.keySet()))
      {
        disposable.release();
        if (GLES20.glGetError() != 0)
          SceneRenderer.LOG.warning("OpenGL error while invalidating " + disposable + ".");

        if (Textures.EAGER_TEXTURES && (disposable instanceof Texture))
          ((Texture) disposable).getTextureId();
      }
    }
    finally {
      this.glLock.unlock();
    }

    GlErrorChecker.check();

    Process.setThreadPriority(Process.myTid(), Process.THREAD_PRIORITY_URGENT_DISPLAY);
  }
}
