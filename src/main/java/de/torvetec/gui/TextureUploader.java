/*
 * Uploads the Bitmap held by a BitmapTexture as a linearly filtered GL texture, checks for GL
 * errors and unbinds it. It then stores the new texture id and calls
 * BitmapTexture.onTextureUploaded, and returns early when no Bitmap is present. The GL calls need
 * a current GL context.
 */
package de.torvetec.gui;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;

import de.torvetec.render.gl.GlErrorChecker;

/**
 * Task to upload the Bitmap as GL texture.
 * 
 */
final class TextureUploader implements Runnable {
  private BitmapTexture source;

  TextureUploader(BitmapTexture texture) {
    this.source = texture;
  }

  @Override
  public final void run() {
    final Bitmap bitmap = source.bitmap;
    if (bitmap == null)
      return;

    final int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    final int textureId = textures[0];
    
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    GlErrorChecker.check();
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    
    // From Honeycomb on, the Bitmap is recycled and cleared right after upload; on older versions
    // it stays in source.bitmap.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {    
      BitmapTexture.LOG.info("Recycling Bitmap now.");
      bitmap.recycle();
      source.bitmap = null;
    }
    
    source.textureId = textureId;
    BitmapTexture.onTextureUploaded(source);
  }
}
