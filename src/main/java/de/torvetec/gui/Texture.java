package de.torvetec.gui;

import de.torvetec.scene.node.Sized;

/**
 * Texture backed by any source (image, bitmap, ...).
 */
public interface Texture extends Disposable, Sized {

	/**
	 * Get the generated openGL texture id or -1 if the texture is not
	 * loaded/initialized.
	 * 
	 * @return OpenGL texture id.
	 */
	int getTextureId();

}
