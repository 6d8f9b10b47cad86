/*
 * Runs every pending Layout task after each drawn frame, once Layout.schedule connects it to the
 * post-draw signal. A task that returns false or throws is removed through the iterator.
 */
package de.torvetec.scene;

import de.torvetec.signal.Listener;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.logging.Level;

/**
 * Listener to run the layout tasks.
 * 
 */
final class TaskRunner implements Listener<RenderRoot> {

  @Override
  public final void onValue(RenderRoot view) {
    for (Iterator<Callable<Boolean>> it = Layout.tasks.iterator(); it.hasNext();)
      try {
        if (!it.next().call())
          it.remove();
      } catch (Exception err) {
        Layout.logger.log(Level.SEVERE, "Could not execute task.", err);
        it.remove();
      }
  }
}
