/*
 * Creates loaders for images and raw bytes by name.
 */
package de.torvetec.resource;

import de.torvetec.scene.node.Sized;

public interface LoaderFactory {

  Loader<Sized> loadImage(String name);

  Loader<byte[]> loadBytes(String name);
}
