/*
 * Creates power-of-two bitmap textures and registers them with the NodeFactory, whose registry
 * SceneRenderer walks on surface creation to release them.
 */
package de.torvetec.gui;

import android.content.res.Resources;

import de.torvetec.scene.node.Sized;
import de.torvetec.inject.Injections;
import de.torvetec.stats.MathUtil;

/**
 * Utility class to load textures.
 */
public final
class Textures
{
  /**
   * If Textures should be auto-loaded on GL surface creation.
   */
  public static final boolean EAGER_TEXTURES =
      Injections
          .getProvider(Boolean.class, "android.gui.eagerTextures")
          .orElse(true);

  public static Sized create(Resources resources, int resId, int width, int height) {
    // Non-power-of-two sizes fail with IllegalArgumentException before any texture is built.
    com.google.common.base.Preconditions.checkArgument(MathUtil.isPowerOfTwo(width), "Width must be a power of two.");
    com.google.common.base.Preconditions.checkArgument(MathUtil.isPowerOfTwo(height), "Height must be a power of two.");
    return ((NodeFactory) Injections.getInstance(de.torvetec.scene.node.NodeFactory.class))
        .register(new BitmapTexture(resources, resId, width, height));
  }
}
