/*
 * Forwards every signal to Tb303Panel.updateStepView and ignores the payload, so a change of the
 * selected step redraws that step's indicators.
 */
package de.torvetec.application.audiotoolsketch.tb303;

import de.torvetec.signal.Listener;

final class RefreshListener implements Listener {
    private Tb303Panel panel;

    RefreshListener(Tb303Panel tb303Panel) {
        panel = tb303Panel;
    }

    @Override
    public final void onValue(final Object data) {
        panel.updateStepView();
    }

}
