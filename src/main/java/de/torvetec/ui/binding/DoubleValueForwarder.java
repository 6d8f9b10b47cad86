/*
 * Relays each signal from the bound value to the DoubleValueBinding's notifyListeners, ignoring
 * the payload.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;

final class DoubleValueForwarder implements Listener {
    @Override
    public final void onValue(Object value) {
        this.target.notifyListeners();
    }

    DoubleValueForwarder(DoubleValueBinding<?> target) {
        this.target = target;
    }

    private DoubleValueBinding<?> target;
}
