/*
 * Decodes the resource of a BitmapTexture into a Bitmap, trying up to ten times and sleeping
 * longer after each OutOfMemoryError, then stores it in the texture and posts the texture's
 * recycleTask to the RenderRoot. If the decoded size differs from the texture's expected width and
 * height, a SizeCheckTask is posted first. An interrupt while retrying abandons the work, and one
 * after decoding recycles the Bitmap instead of storing it.
 */
package de.torvetec.gui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;

/**
 * Task to load a Bitmap from the resources, the task tries very hard to load
 * the Bitmap several times before giving up.
 * 
 */
final class BitmapLoader implements Runnable {
  final BitmapTexture source;

  BitmapLoader(BitmapTexture texture) {
    this.source = texture;
  }

  @Override
  public final void run() {
    if (Thread.interrupted())
      return;

    Bitmap bitmap = null;

    // try hard to get the bitmap...
    int attempt = 0;
    while (!Thread.currentThread().isInterrupted() && bitmap == null && attempt < 10) {
      try {
        System.gc();
        
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false decodes at the resource's own pixel size, so the size check below
        // compares unscaled dimensions.
        options.inScaled = false;

        bitmap = BitmapFactory.decodeResource(source.resources, source.format, options);
        if (bitmap == null)
          ++attempt;
      } catch (OutOfMemoryError oom) {
        try {
          ++attempt;
          // Linear backoff: 128 ms after the first failure, 256 ms after the second, up to 1280 ms
          // after the tenth.
          final long sleepTime = 128L * attempt;
          Thread.sleep(sleepTime);
        } catch (InterruptedException iEx) {
          break;
        }
      }
    }

    if (bitmap == null) {
      BitmapTexture.LOG.warning("Could not decode Bitmap.");
      return;
    }
    
    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    if(width != source.width || height != source.height)
      Injections.getInstance(RenderRoot.class).post(new SizeCheckTask(this, width, height));

    if (Thread.interrupted()) {
      bitmap.recycle();
      return;
    }

    source.bitmap = bitmap;

    Injections.getInstance(RenderRoot.class).post(source.recycleTask);
  }
}
