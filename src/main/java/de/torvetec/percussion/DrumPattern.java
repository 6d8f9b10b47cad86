/*
 * Holds one sequencer step as two bit sets indexed by drum slot: one marks which slots play, the
 * other which are accented.
 */
package de.torvetec.percussion;

import de.torvetec.j.pattern.PatternSegment;

import java.util.BitSet;

public final class DrumPattern extends PatternSegment {

    private final BitSet steps;
    private final BitSet accents;

    public DrumPattern() {
        this(new BitSet(), new BitSet());
    }

    private DrumPattern(BitSet steps, BitSet accents) {
        this.steps = steps;
        this.accents = accents;
    }

    @Override
    public final void process() {
        // process empties both sets, so afterwards every slot reads as inactive and unaccented.
        steps.clear();
        accents.clear();
    }

    public final void setStep(int step, boolean active, boolean accent) {
        // An accent is allowed only on an active slot, which keeps every accented slot also
        // active; the check throws before either set changes.
        com.google.common.base.Preconditions.checkArgument(!accent || active, "Cannot be accent without being active.");
        steps.set(step, active);
        accents.set(step, accent);
    }

    public final boolean isActive(int step) {
        return steps.get(step);
    }

    public final boolean isAccent(int step) {
        return accents.get(step);
    }
}
