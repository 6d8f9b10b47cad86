/*
 * Worker-thread body for an AbstractLoader: reads the loader's source, then hands the success flag
 * to finishLoad.
 */
package de.torvetec.resource;

final class AbstractLoadTask implements Runnable {

  private AbstractLoader loader;

  AbstractLoadTask(AbstractLoader loader) {
    this.loader = loader;
  }

  @Override
  public final void run() {
    boolean success = loader.readSource(loader.getResources(), loader.path);
    loader.finishLoad(success);
  }
}
