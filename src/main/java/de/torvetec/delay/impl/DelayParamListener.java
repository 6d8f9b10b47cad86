/*
 * Tempo listener that ignores the value it receives and only raises the DelayLine's retimePending
 * flag, which the next processBlock applies.
 */
package de.torvetec.delay.impl;

import de.torvetec.signal.Listener;

final class DelayParamListener implements Listener {

    private DelayLine line;

    DelayParamListener(DelayLine delayLine) {
        line = delayLine;
    }

    @Override
    public final void onValue(Object value) {
        line.retimePending = true;
    }
}
