/*
 * Reports an integer width and height, as used for region textures.
 */
package de.torvetec.scene.node;

public interface Sized {

    public int getWidth();

    public int getHeight();
}
