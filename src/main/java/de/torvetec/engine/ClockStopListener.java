/*
 * Listener that calls its module's onPrepare whenever a notified boolean observable holds false;
 * true values do nothing.
 */
package de.torvetec.engine;

import de.torvetec.observable.ObservableField;
import de.torvetec.signal.Listener;

final class ClockStopListener implements Listener {
    private Module module;

    ClockStopListener(Module module) {
        this.module = module;
    }

    @Override
    public final void onValue(Object value) {
        // The argument is cast to a Boolean observable field, so any other value type fails here.
        if (!(((ObservableField<Boolean>) value).getValue())) {
            module.onPrepare();
        }
    }
}
