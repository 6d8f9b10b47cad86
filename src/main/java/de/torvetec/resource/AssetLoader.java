/*
 * Loads an app asset at the given path into a byte array on a worker thread, and getResult returns
 * those bytes.
 */
package de.torvetec.resource;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetLoader extends AbstractLoader<byte[]> {

  /**
   * Volatile because it is written on the executor thread and read through getResult on another
   * thread.
   */
  private volatile byte[] data;

  public AssetLoader(Resources resources, String path) {
    super(resources, path);
  }

  @Override
  public final byte[] getResult() {
    return data;
  }

  @Override
  protected final boolean readSource(Resources resources, String path) {
    InputStream stream = null;
    try {
      stream = resources.getAssets().open(path, AssetManager.ACCESS_BUFFER);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      com.google.common.io.ByteStreams.copy(stream, output);
      data = output.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      // This also runs when open throws and stream is still null, which closeQuietly ignores.
      com.google.common.io.Closeables.closeQuietly(stream);
    }
    return true;
  }
}
