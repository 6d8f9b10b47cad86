/*
 * Forwards every signal to Tb303Panel.refresh and ignores the payload, so a position change
 * rebinds the displays and redraws the whole panel.
 */
package de.torvetec.application.audiotoolsketch.tb303;

import de.torvetec.signal.Listener;

final class ReloadListener implements Listener {
    private Tb303Panel panel;

    ReloadListener(Tb303Panel tb303Panel) {
        panel = tb303Panel;
    }

    @Override
    public final void onValue(final Object data) {
        panel.refresh();
    }

}
