/*
 * Builds a playable drum chain on an AudioEngine for the sequencer test. The step grid drives a
 * BassDrumVoice bank. The bank's events reach a SampleRenderer on one channel through an
 * EventCollector. The sample voice's timer is bound to the first voice of a one-voice GlideVoice,
 * whose output becomes the engine output. Processors are reset before the bank, voice and mixer
 * are started, in that order.
 */
package de.torvetec.sequencer;

import de.torvetec.audio.glide.GlideVoice;
import de.torvetec.engine.AudioEngine;
import de.torvetec.j.binding.BindingManager;
import de.torvetec.percussion.BassDrumVoice;
import de.torvetec.percussion.DrumPattern;

import java.util.Arrays;

/**
 * The drum machines' chain, wired as they wire it: step grid -> voice bank -> time connection -> a
 * 441-frame tone of 0.5 -> mixer voice, which is the engine's output.
 */
public final class DrumChain {
    /**
     * Each chain builds its own grid; the element factory creates single DrumPattern objects and
     * 64-slot arrays.
     */
    public final VoiceGrid<DrumPattern> steps = VoiceGrid.create(new ElementFactory<DrumPattern>() {
        public DrumPattern newElement() { return new DrumPattern(); }
        public DrumPattern[] newArray() { return new DrumPattern[64]; }
    });
    /**
     * The voice bank reading the step grid; the test checks its current step index after
     * rendering.
     */
    public final BassDrumVoice bank;

    /** The tone plays on the given channel of the steps. */
    public DrumChain(final AudioEngine engine, final int channel) {
        bank = new BassDrumVoice(engine, steps);
        // A constant tone of 0.5 makes the expected output peak easy to compute from the gain
        // factors.
        final double[] tone = new double[441];
        Arrays.fill(tone, 0.5);
        final SampleRenderer voice = new SampleRenderer(engine, tone);
        // Routes the bank's events for the given channel to the sample voice through the engine's
        // connection graph.
        new EventCollector(engine.getConnectionGraph(), bank).addEvent(voice, channel);
        final GlideVoice mixer = new GlideVoice(engine, 1);
        // Connects the sample voice's timer to the mixer's only voice.
        new BindingManager(engine.getConnectionGraph()).bind(voice.timer, mixer.voices[0]);
        engine.setOutput(mixer.output);
        // The engine's processors are reset after wiring and before anything starts.
        engine.resetProcessors();
        bank.start();
        voice.start();
        mixer.start();
    }
}
