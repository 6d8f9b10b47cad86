/*
 * Carries a loader and a fixed outcome, so the matching signal can be emitted on whichever thread
 * runs this.
 */
package de.torvetec.resource;

/**
 * Emits the loader's loaded or error signal; posted to the RenderRoot by {@link BaseLoader#finishLoad}.
 */
final class FinishLoadRunnable<C> implements Runnable {
  private final BaseLoader<C> loader;
  private final boolean success;

  FinishLoadRunnable(BaseLoader<C> loader, boolean success) {
    this.loader = loader;
    this.success = success;
  }

  @Override
  public void run() {
    // Exactly one of the two listener groups fires, and each receives the loader itself.
    if (success) {
      loader.loadedListeners.emit(loader);
    } else {
      loader.errorListeners.emit(loader);
    }
  }
}
