/*
 * Relays each signal from the bound field to the ScaledValueBinding's notifyListeners, ignoring
 * the payload.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;

final class ScaledValueForwarder implements Listener {
    @Override
    public final void onValue(Object object) {
        this.target.notifyListeners();
    }

    ScaledValueForwarder(ScaledValueBinding<?> target) {
        this.target = target;
    }

    private ScaledValueBinding<?> target;
}
