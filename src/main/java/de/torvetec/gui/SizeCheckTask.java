package de.torvetec.gui;

/** Test if the actual bitmap size corresponds to the requested size. */
final class SizeCheckTask implements Runnable {

	private BitmapLoader texture;
	private int width;
	private int height;
	
	/**
	 * Creates a new task object.
	 * @param texture Loader of the texture to check.
	 * @param width Actual bitmap width.
	 * @param height Actual bitmap height.
	 */
	SizeCheckTask(BitmapLoader texture, int width, int height) {
		this.texture = texture;
		this.width = width;
		this.height = height;
	}

	/**
	 * Checks the bitmap size against the texture size.
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Compares the decoded bitmap size with the size the texture was created with, since the
		// texture size must match the source bitmap exactly.
		com.google.common.base.Preconditions.checkState(width == texture.source.width, "Incorrect width. Expected %s, got %s.", texture.source.width, width);
		com.google.common.base.Preconditions.checkState(height == texture.source.height, "Incorrect height. Expected %s, got %s.", texture.source.height, height);
	}
}
