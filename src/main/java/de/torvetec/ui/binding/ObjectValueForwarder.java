/*
 * Relays each signal from the bound value to the ObjectValueBinding's notifyListeners, ignoring
 * the payload.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;

final class ObjectValueForwarder implements Listener {
    @Override
    public final void onValue(Object value) {
        this.target.notifyListeners();
    }

    ObjectValueForwarder(ObjectValueBinding<?> target) {
        this.target = target;
    }

    private ObjectValueBinding<?> target;
}
