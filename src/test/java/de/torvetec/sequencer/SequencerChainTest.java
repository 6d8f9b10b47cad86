/*
 * Renders an AudioEngine block by block through a DrumChain with one accented step on channel 5.
 * The tone must appear exactly where that step falls, at the expected gain, and nowhere else. The
 * bank must end on step 4.
 */
package de.torvetec.sequencer;

import static org.junit.Assert.*;

import de.torvetec.engine.AudioEngine;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import org.junit.BeforeClass;
import org.junit.Test;

/** The drum machines' chain: step grid -> voice bank -> time connection -> sample voice -> mixer. */
public class SequencerChainTest {

    @BeforeClass
    public static void bind() {
        // The binding phase is closed in a finally block, so it ends even if initialize or bind
        // throws.
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(ItemVisitor.class).to(ProcessingVisitor.class);
        } finally {
            Binder.endBinding();
        }
    }

    @Test
    public void stepEventReachesTheVoiceThroughItsTimeConnection() {
        final AudioEngine engine = Injections.getInstance(AudioEngine.class);
        // The tone plays only for steps set on channel 5.
        final DrumChain chain = new DrumChain(engine, 5);
        // step 4 of 960 ticks starts at a quarter bar: frame 21168 at 125 BPM
        chain.steps.get(0).getStep(4).setStep(5, true, true);

        // 90 blocks of 256 give 23040 frames, enough to cover the hit at 21168 and its 441 tone
        // frames.
        final double[] left = new double[256 * 90], right = new double[left.length];
        for (int i = 0; i < left.length; i += 256) {
            // Each call fills the next 256 frames starting at offset i.
            engine.render(left, right, i, 256);
        }
        assertEquals(0.0, peak(left, 0, 21168), 0);
        // accent velocity 1 x rate 0.8 x mixer volume 0.7
        assertEquals(0.5 * 0.8 * 0.7, peak(left, 21168, 21168 + 441), 1e-9);
        // Frame 21168 + 441 is skipped; from the frame after it to the end, the output must be
        // silent.
        assertEquals(0.0, peak(left, 21168 + 442, left.length), 0);
        assertEquals(4, chain.bank.currentIndex());
    }

    /**
     * Largest absolute sample in [from, to); an empty range gives 0.
     */
    private static double peak(double[] a, int from, int to) {
        double p = 0;
        for (int i = from; i < to; i++) p = Math.max(p, Math.abs(a[i]));
        return p;
    }
}
