/*
 * Checks that Textures.create hands bitmaps to the GL thread for upload. Uploads at the declared
 * size get a texture id, and the source bitmap is released. An upload at a wrong declared size
 * fails inside a frame and leaves the id at -1. Results are polled because uploads finish during
 * frames, not during create().
 */
package de.torvetec.gui;

import static org.junit.Assert.*;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TexturesTest {
  /**
   * Resolves a drawable name to its resource id in the application's package; getIdentifier gives
   * 0 when no such drawable exists.
   */
  private static int drawable(String name) {
    return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "drawable",
        RuntimeEnvironment.getApplication().getPackageName());
  }

  @Test
  public void drawableUploadsAtItsCheckedSizeAndAWrongSizeIsRefused() throws Exception {
    // A running display is needed because the uploads happen in its frames.
    final GlDisplay display = new GlDisplay();
    final Resources resources = RuntimeEnvironment.getApplication().getResources();
    final BitmapTexture tr909 = (BitmapTexture) Textures.create(resources, drawable("texture_tr909"), 2048, 1024);
    final BitmapTexture splash = (BitmapTexture) Textures.create(resources, drawable("texture_splash"), 1024, 512);
    // Polls at most 200 times at 20 ms intervals, about 4 seconds, until both textures hold a
    // positive id.
    for (int i = 0; i < 200 && (tr909.textureId <= 0 || splash.textureId <= 0); i++) {
      Thread.sleep(20);
    }
    assertTrue(tr909.textureId > 0 && splash.textureId > 0);
    assertNull(splash.bitmap); // recycled after the upload
    assertNull(display.failure);

    // The same splash drawable is declared at 2048 x 1024, although it was accepted at 1024 x 512.
    // The check fails in a frame and the exception lands in display.failure.
    final BitmapTexture wrong = (BitmapTexture) Textures.create(resources, drawable("texture_splash"), 2048, 1024);
    for (int i = 0; i < 200 && display.failure == null; i++) {
      Thread.sleep(20);
    }
    assertEquals("Incorrect width. Expected 2048, got 1024.", display.failure.getMessage());
    // The refused texture keeps id -1, not an uploaded id.
    assertEquals(-1, wrong.textureId);
  }
}
