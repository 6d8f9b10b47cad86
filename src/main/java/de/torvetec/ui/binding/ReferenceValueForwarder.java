/*
 * Relays each signal from the bound field to the ReferenceValueBinding's notifyListeners, ignoring
 * the payload.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;

final class ReferenceValueForwarder implements Listener {
    @Override
    public final void onValue(Object object) {
        this.target.notifyListeners();
    }

    ReferenceValueForwarder(ReferenceValueBinding<?> target) {
        this.target = target;
    }

    private ReferenceValueBinding<?> target;
}
