/*
 * Creates texture-backed atlas regions and registers each with the NodeFactory, whose registry
 * SceneRenderer walks to release GL objects when the surface is created.
 */
package de.torvetec.gui;

import de.torvetec.scene.node.AtlasRegion;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.Sized;
import de.torvetec.inject.Injections;

public final
class TextureRegionFactory
  implements RegionFactory
{

  @Override
  public final AtlasRegion createRegion(Sized texture, int uOffsetPixels,
                                        int vOffsetPixels, int originalWidth, int originalHeight,
                                        int trimOffsetX, int trimOffsetY, int trimmedWidth,
                                        int trimmedHeight)
  {
    final TextureRegion textureRegion = new TextureRegion(texture,
        uOffsetPixels, vOffsetPixels, originalWidth, originalHeight, trimOffsetX, trimOffsetY,
        trimmedWidth, trimmedHeight);

    return ((NodeFactory) Injections
              .getInstance(de.torvetec.scene.node.NodeFactory.class))
              .register(textureRegion);
  }

  @Override
  public final AtlasRegion[] createRegions(AtlasRegion... regions) {
    // Copies the regions into a TextureRegion array; an element that is not a TextureRegion throws
    // ClassCastException, and an empty input gives an empty array.
    final int length = regions.length;
    final TextureRegion[] result = new TextureRegion[length];
    for (int i = 0; i < length; ++i)
      result[i] = (TextureRegion) regions[i];

    return result;
  }

}
