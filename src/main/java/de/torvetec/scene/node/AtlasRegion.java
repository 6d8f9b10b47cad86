/*
 * Describes a rectangular region inside a texture by its position, its original, actual and
 * trimmed sizes, and a rotation. Equality and hashing cover the texture, the position, the actual
 * and trimmed sizes and the rotation, but not the original size.
 */
package de.torvetec.scene.node;

public abstract class AtlasRegion {

    public final Sized texture;
    public final int x, y;
    public final int originalWidth, originalHeight;
    public final int actualWidth, actualHeight;
    public final int trimmedWidth, trimmedHeight;
    /**
     * Set to 0 by the constructor and compared in equals and hashCode.
     */
    private int rotation;

    public AtlasRegion(final Sized texture, final int x, final int y,
            final int originalWidth, final int originalHeight,
            final int actualWidth, final int actualHeight,
            final int trimmedWidth, final int trimmedHeight) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        this.actualWidth = actualWidth;
        this.actualHeight = actualHeight;
        this.trimmedWidth = trimmedWidth;
        this.trimmedHeight = trimmedHeight;
        this.rotation = 0;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            // Requires the exact same runtime class, so instances of two different subclasses are
            // never equal even when their fields match.
            if ((obj == null) || (getClass() != obj.getClass())) {
                result = false;
            } else {
                AtlasRegion other = (AtlasRegion) obj;
                // originalWidth and originalHeight are left out, so regions that differ only in
                // their original size are equal; texture must not be null here.
                if ((actualHeight != other.actualHeight) || (actualWidth != other.actualWidth) || (rotation != other.rotation) || (trimmedHeight != other.trimmedHeight) || (trimmedWidth != other.trimmedWidth) || (x != other.x) || (y != other.y) || !texture.equals(other.texture)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Hashes the same fields that equals compares, so equal regions get equal hash codes; a
        // null texture throws here.
        int result = texture.hashCode();
        result = prime * result + x;
        result = prime * result + y;
        result = prime * result + actualWidth;
        result = prime * result + actualHeight;
        result = prime * result + trimmedWidth;
        result = prime * result + trimmedHeight;
        result = prime * result + rotation;
        return result;
    }

    @Override
    public String toString() {
        return "[Texture " + "actualHeight: " + actualHeight + ", "
                + "actualWidth: " + actualWidth + ", " + "rotation: "
                + rotation + ", " + "texture: " + texture + ", "
                + "trimmedHeight: " + trimmedHeight + ", " + "trimmedWidth: "
                + trimmedWidth + ", " + "x: " + x + ", " + "y: " + y + "]";
    }

}
