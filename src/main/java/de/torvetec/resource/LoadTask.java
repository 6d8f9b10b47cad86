/*
 * Worker-thread body for ResourceLoader: decodes the resource id into a Sized image at the
 * requested width and height, stores it on the owner, then reports the outcome through finishLoad.
 */
package de.torvetec.resource;

import android.content.res.Resources;

import de.torvetec.gui.Textures;

import java.util.logging.Level;

final class LoadTask implements Runnable {

  private ResourceLoader owner;

  LoadTask(ResourceLoader owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    boolean success;
    try {
      owner.image = Textures.create(
        owner.getResources(),
        owner.resId,
        owner.reqWidth,
        owner.reqHeight
      );
      success = true;
    } catch (Resources.NotFoundException nfe) {
      ResourceLoader.logger.log(Level.SEVERE, "Resource not found.", nfe);
      success = false;
    }
    owner.finishLoad(success);
  }
}
