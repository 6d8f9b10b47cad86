/*
 * Tests the engine's clock and connection graph on the plain JVM, without Robolectric. Each test
 * gets the engine from Injections with a GlideVoice as its output. render feeds the engine in
 * 256-frame blocks, and the clock's position is checked against frame counts.
 */
package de.torvetec.engine;

import static org.junit.Assert.*;

import de.torvetec.audio.glide.GlideVoice;
import de.torvetec.graph.SimpleVertex;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

public class AudioEngineTest {

    private AudioEngine engine;
    private Clock clock;

    @BeforeClass
    public static void bind() {
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(ItemVisitor.class).to(ProcessingVisitor.class);
        } finally {
            Binder.endBinding();
        }
    }

    @Before
    public void createEngine() {
        engine = Injections.getInstance(AudioEngine.class);
        clock = engine.getClock();
        engine.setOutput(new GlideVoice(engine, 1).output);
    }

    private void render(int frames) {
        final double[] left = new double[256], right = new double[256];
        // The last block may be shorter: 1000 frames render as 256, 256, 256 and 232.
        for (; frames > 0; frames -= 256) {
            engine.render(left, right, 0, Math.min(256, frames));
        }
    }

    @Test
    public void clockConvertsBarsTicksAndFramesAtItsTempo() {
        // 125 BPM, 4/4: one bar lasts 1.92 s = 84672 frames; 15360 ticks make a bar
        assertEquals(84672.0, clock.toSeconds(1.0), 1e-6);
        // 7680 ticks are half of 15360, so both sides are half a bar.
        assertEquals(clock.toSeconds(0.5), clock.ticksToSeconds(7680), 1e-9);
        // fromSeconds is the inverse: 84672 frames come back as one bar.
        assertEquals(1.0, clock.fromSeconds(84672), 1e-12);
        clock.tempo.setValue(250.0);
        // Doubling the tempo halves the bar to 42336 frames.
        assertEquals(42336.0, clock.toSeconds(1.0), 1e-6);
    }

    @Test
    public void renderingMovesTheClockAndWrapsAtTheLoopEnd() {
        render(21168);
        // 21168 frames are a quarter of 84672: 0.25 bar and 3840 ticks, with one tick of slack.
        assertEquals(0.25, clock.getPosition(), 1e-9);
        assertEquals(3840, clock.getTicks(), 1);

        clock.settings.setStart(0);
        clock.settings.setEnd(7680);
        clock.settings.setEnabled(true);
        // 21168 frames to the loop end at half a bar, then 1000 frames from the loop start
        render(22168);
        // 1000 frames past the loop start is 1000 / 84672, about 0.0118 bar.
        assertEquals(clock.fromSeconds(1000), clock.getPosition(), 1e-9);
    }

    @Test
    public void stoppedClockHoldsItsPositionAndResetLeavesIt() {
        render(1024);
        final double position = clock.getPosition();
        // The clock is disabled but rendering goes on; the position must not move at all (delta
        // 0).
        clock.enabled.setValue(false);
        render(1024);
        assertEquals(position, clock.getPosition(), 0);

        clock.tempo.setValue(90.0);
        clock.setTimeSignature(3, 4);
        // reset restores tempo 125 and the 4/4 numerator but keeps the position; resetPosition is
        // the separate call that returns the ticks to 0.
        clock.reset();
        assertEquals(125.0, clock.tempo.getValue(), 0);
        assertEquals(4, clock.getNumerator());
        assertEquals(position, clock.getPosition(), 0);
        clock.resetPosition();
        assertEquals(0, clock.getTicks());
    }

    /**
     * Index of the layer that holds p, or -1 when p is in no layer.
     */
    private static int layerOf(List<List<SimpleVertex<Processor>>> layers, Processor p) {
        for (int i = 0; i < layers.size(); i++) {
            for (SimpleVertex<Processor> v : layers.get(i)) {
                if (v.getData() == p) return i;
            }
        }
        return -1;
    }

    @Test
    public void graphOrdersSourcesBeforeSinksAndTakesOneConnectionPerInput() {
        final ConnectionGraph graph = engine.getConnectionGraph();
        final GlideVoice a = new GlideVoice(engine, 1), b = new GlideVoice(engine, 2);
        // Feeds a's output into b's first voice input, so the layers must run a, a.output,
        // b.voices[0], b.
        graph.createAudioConnection(a.output, b.voices[0]);
        final List<List<SimpleVertex<Processor>>> layers = graph.getSortedNodes();
        assertTrue(layerOf(layers, a) < layerOf(layers, a.output));
        assertTrue(layerOf(layers, a.output) < layerOf(layers, b.voices[0]));
        assertTrue(layerOf(layers, b.voices[0]) < layerOf(layers, b));

        try {
            // b.voices[0] already has a's connection, so a second source must be refused with
            // IllegalStateException.
            graph.createAudioConnection(new GlideVoice(engine, 1).output, b.voices[0]);
            fail("second connection on one input accepted");
        } catch (IllegalStateException expected) {
        }
    }
}
