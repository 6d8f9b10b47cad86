/*
 * Converts each sequencer step into drum events. emitStep casts the segment to DrumPattern and
 * visits the 11 slots from 10 down to 0. For each active slot it sends an event on that slot, at
 * level 1 when the slot is accented and at the inherited value otherwise.
 */
package de.torvetec.percussion;

import de.torvetec.engine.AudioEngine;
import de.torvetec.j.pattern.PatternList;
import de.torvetec.j.pattern.PatternSegment;
import de.torvetec.sequencer.VoiceBankModule;

public final class BassDrumVoice extends VoiceBankModule {

    public BassDrumVoice(AudioEngine engine, PatternList steps) {
        super(engine, steps);
    }

    @Override
    protected final void emitStep(PatternSegment segment, int delay, int position) {
        final DrumPattern pattern = (DrumPattern) segment;
        for (int ii = 10; ii >= 0; ii--) {
            if (pattern.isActive(ii)) {
                if (pattern.isAccent(ii)) {
                    sendEvent(delay, ii, 1f);
                } else {
                    sendEvent(delay, ii, (float) value);
                }
            }
        }
    }
}
