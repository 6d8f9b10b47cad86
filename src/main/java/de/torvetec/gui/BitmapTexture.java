package de.torvetec.gui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import de.torvetec.stats.MathUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

/**
 * A texture that loads its image data from an Android <code>Bitmap</code> on
 * first access.
 */
public final class BitmapTexture implements Texture {
	/** Task that performs the background loading of the bitmap data. */
	private final Runnable loadTask;
	/** Executor for the background loading task, we use just one worker thread for all background tasks. */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	/** LOG for errors and warnings. */
	static final Logger LOG = Logger.getLogger(BitmapTexture.class.getName());
	/** Reference to the loaded texture, -1 if not loaded. */
	int textureId = -1;
	/** Texture width in pixel. */
	final int width;
	/** Texture height in pixel. */
	final int height;
	/** Holds the bitmap data, set from a background thread. */
	volatile Bitmap bitmap = null;
	/** Future for asynchronous loading of texture. */
	Future<?> loadFuture = null;
	final int format;
	/** Resources to read the bitmap from. */
	final Resources resources;
	final Runnable recycleTask;

	/**
	 * Creates a new texture backed by a <code>Bitmap</code>. Be sure that the
	 * given sizes are powers of two.
	 * 
	 * @param resources
	 *          Resources to read the bitmap from.
	 * @param format
	 *          Format of the bitmap.
	 * @param width
	 *          Texture width, must be a power of two and correspond exactly to
	 *          the source bitmap.
	 * @param height
	 *          Texture height, must be a power of two and correspond exactly to
	 *          the source bitmap.
	 */
	public BitmapTexture(Resources resources, int format, int width,
			int height) {
		// Both size checks run before any field is set, so a failing check leaves no partly built
		// texture behind.
		com.google.common.base.Preconditions.checkArgument(MathUtil.isPowerOfTwo(width), "Width must be a power of two.");
		com.google.common.base.Preconditions.checkArgument(MathUtil.isPowerOfTwo(height), "Height must be a power of two.");
		this.resources = resources;
		this.format = format;
		this.width = width;
		this.height = height;
		recycleTask = new TextureUploader(this);
		loadTask = new BitmapLoader(this);
		// With eager textures the background load is queued during construction; otherwise it is
		// queued on the first getTextureId call.
		if (Textures.EAGER_TEXTURES) {
			getTextureId();
		}
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	/**
	 * Cancels a pending load and releases the texture on the GPU.
	 */
	@Override
	public final void release() {
		// Cancelling and clearing the future lets a later getTextureId queue a fresh load after a
		// release.
		if (loadFuture != null) {
			loadFuture.cancel(true);
			loadFuture = null;
		}
		// Only a real id is handed to glDeleteTextures; -1 marks a texture with nothing on the
		// GPU. This needs a current GL context, like every GLES20 call.
		if (textureId != -1) {
			GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
			textureId = -1;
		}
	}

	/** Called on the GL thread once the texture is on the GPU. */
	static void onTextureUploaded(BitmapTexture texture) {
		LOG.info("Uploaded texture " + texture.textureId + ".");
	}

	/** Starts loading the bitmap in the background if it is not loaded yet. */
	@Override
	public final int getTextureId() {
		// Queues the load only when there is no id yet and no load is pending, so repeated calls
		// within one frame submit it once.
		if (-1 == textureId && loadFuture == null) {
			loadFuture = EXECUTOR.submit(loadTask);
		}
		// Returns -1 until a loaded id is stored, so callers must cope with -1 on the first
		// frames.
		return textureId;
	}
}
