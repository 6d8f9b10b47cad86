/*
 * Creates atlas regions, either one from a texture with its coordinates and sizes, or an array
 * from given base regions.
 */
package de.torvetec.scene.node;

public interface RegionFactory {

    AtlasRegion createRegion(final Sized texture, final int x, final int y,
            final int originalWidth, final int originalHeight,
            final int actualWidth, final int actualHeight,
            final int trimmedWidth, final int trimmedHeight);

    AtlasRegion[] createRegions(final AtlasRegion... baseRegion);

}
