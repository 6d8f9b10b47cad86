/*
 * Loads an Android resource id as a Sized image at a requested width and height. startLoading
 * queues a LoadTask on the shared executor, which fills image and calls finishLoad.
 */
package de.torvetec.resource;

import android.content.res.Resources;

import de.torvetec.scene.node.Sized;

import java.util.logging.Logger;

public final class ResourceLoader extends BaseLoader {

  static final Logger logger = Logger.getLogger(ResourceLoader.class.getName());
  final int resId;
  final int reqWidth;
  final int reqHeight;
  /**
   * Written by LoadTask on the worker thread, and stays null until a load succeeds.
   */
  Sized image;

  public ResourceLoader(Resources resources,
                        int resId,
                        int reqWidth,
                        int reqHeight) {
    super(resources);
    this.resId = resId;
    this.reqWidth = reqWidth;
    this.reqHeight = reqHeight;
  }

  @Override
  public final Object getResult() {
    return image;
  }

  @Override
  public final void startLoading() {
    executor.submit(new LoadTask(this));
  }
}
