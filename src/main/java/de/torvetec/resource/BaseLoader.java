/*
 * Shared base for loaders: holds the Resources, a cached thread pool common to all loaders, and
 * the loaded and error signals. finishLoad is called from the worker thread and hands completion
 * back by posting a FinishLoadRunnable to the RenderRoot instance.
 */
package de.torvetec.resource;

import android.content.res.Resources;

import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;
import de.torvetec.signal.Signal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseLoader<C> implements Loader<C> {

  /**
   * Static, so every loader subclass submits to the same pool, which starts threads as needed and
   * reuses idle ones.
   */
  protected static final ExecutorService executor =
    Executors.newCachedThreadPool();
  private final Resources resources;
  private volatile boolean loaded;
  private Signal<Loader<C>> readyListeners = new Signal<>();
  private Signal<Loader<C>> pendingListeners = new Signal<>();
  Signal<Loader<C>> loadedListeners = new Signal<>();
  private Signal<Loader<C>> cancelledListeners = new Signal<>();
  Signal<Loader<C>> errorListeners = new Signal<>();

  public BaseLoader(Resources resources) {
    this.resources = resources;
  }

  protected final void finishLoad(boolean success) {
    loaded = success;
    Injections.getInstance(RenderRoot.class)
      .post(new FinishLoadRunnable(this, success));
  }

  @Override
  public final Signal<Loader<C>> getLoadedListeners() {
    return loadedListeners;
  }

  @Override
  public final Signal<Loader<C>> getErrorListeners() {
    return errorListeners;
  }

  protected final Resources getResources() {
    return resources;
  }
}
