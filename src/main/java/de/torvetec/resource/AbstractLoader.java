/*
 * Base for loaders that read from a path: startLoading queues an AbstractLoadTask on the shared
 * executor, which calls the subclass's readSource and then finishLoad.
 */
package de.torvetec.resource;

import android.content.res.Resources;

public abstract class AbstractLoader<C> extends BaseLoader<C> {

  final String path;

  protected AbstractLoader(Resources resources, String path) {
    super(resources);
    this.path = path;
  }

  protected abstract boolean readSource(Resources resources, String path);

  @Override
  public final void startLoading() {
    executor.submit(new AbstractLoadTask(this));
  }
}
