/*
 * Contract for loads started by startLoading, exposing the result plus loaded and error signals.
 */
package de.torvetec.resource;

import de.torvetec.signal.Signal;

public interface Loader<C> {

  C getResult();

  void startLoading();

  Signal<Loader<C>> getLoadedListeners();

  Signal<Loader<C>> getErrorListeners();
}
