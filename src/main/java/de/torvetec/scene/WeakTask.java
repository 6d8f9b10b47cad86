package de.torvetec.scene;

import de.torvetec.scene.node.Layoutable;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Wrapper around a weak {@link Layoutable} reference to avoid memory leaks. If the
 * {@link Layoutable} was garbage collected, we will let the {@link TaskRunner}
 * remove this instance from the repeat list and stop running tasks.
 * 
 */
final class WeakTask implements Callable<Boolean> {
  private WeakReference<Layoutable<?>> reference;

  private Aligner action;

  WeakTask(WeakReference<Layoutable<?>> reference, Aligner action) {
    this.reference = reference;
    this.action = action;
  }

  @Override
  public final Boolean call() {
    Layoutable<?> target = reference.get();
    if (target == null)
      return false;
    // Only runs the action while the target is still reachable; returning false tells TaskRunner
    // to drop this task from the list.
    action.apply(target);
    return true;
  }
}
