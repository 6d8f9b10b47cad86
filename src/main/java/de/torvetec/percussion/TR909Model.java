/*
 * Assembles the drum machine: a shared pattern grid, a BassDrumVoice that sequences it, ten sound
 * voices and a GlideVoice mixer. The constructor routes event channels 0 to 10 to the voices
 * through an EventCollector. It then binds each voice's timer to a mixer voice through a
 * BindingManager. reset and prepare forward to every module in one fixed order, and prepare ticks
 * the grid before starting any module.
 */
package de.torvetec.percussion;

import de.torvetec.audio.glide.GlideVoice;
import de.torvetec.engine.AudioEngine;
import de.torvetec.j.binding.BindingManager;
import de.torvetec.registry.tasks.Task;
import de.torvetec.sequencer.ElementFactory;
import de.torvetec.sequencer.EventCollector;
import de.torvetec.sequencer.SampleRenderer;
import de.torvetec.sequencer.VoiceGrid;

public final class TR909Model extends Task {

    private static ElementFactory<DrumPattern> patternFactory = new PatternFactory();

    // Model
    public final VoiceGrid<DrumPattern> steps = VoiceGrid.create(patternFactory);

    private final EventCollector router;
    public final BassDrumVoice bassDrum;
    public final GlideVoice mixer;
    public final BassDrum snareDrum;
    public final SnareDrum snareNoise;
    public final TomVoice tomLow, tomMid, tomHigh;
    public final SampleRenderer rimShot, clap;
    public final HiHatVoice hiHat;
    public final TableOscillator crash, ride;

    private final BindingManager gains;

    TR909Model(AudioEngine engine) {
        super(engine);

        // Create
        bassDrum = new BassDrumVoice(engine, steps);
        mixer = new GlideVoice(engine, 10);
        snareDrum = new BassDrum(engine);
        snareNoise = new SnareDrum(engine);
        // Voices capture DrumSample arrays here, so DrumSample.setData must have run for each
        // sample before a model is built.
        tomLow = new TomVoice(engine, DrumSample.TomLow.samples);
        tomMid = new TomVoice(engine, DrumSample.TomMid.samples);
        tomHigh = new TomVoice(engine, DrumSample.TomHigh.samples);
        rimShot = new SampleRenderer(engine, DrumSample.Rim.samples);
        clap = new SampleRenderer(engine, DrumSample.Clap.samples);
        hiHat = new HiHatVoice(engine);
        crash = new TableOscillator(engine, DrumSample.Crash.samples);
        ride = new TableOscillator(engine, DrumSample.Ride.samples);

        // Route
        router = new EventCollector(engine.getConnectionGraph(), bassDrum);
        router.addEvent(snareDrum, 0);
        router.addEvent(snareNoise, 1);
        router.addEvent(tomLow, 2);
        router.addEvent(tomMid, 3);
        router.addEvent(tomHigh, 4);
        router.addEvent(rimShot, 5);
        router.addEvent(clap, 6);
        // The hi-hat listens on two channels; HiHatVoice.onStart picks the closed sample on
        // channel 7 and the open sample on channel 8.
        router.addEvent(hiHat, 7);
        router.addEvent(hiHat, 8);
        router.addEvent(crash, 9);
        router.addEvent(ride, 10);

        gains = new BindingManager(engine.getConnectionGraph());
        // Mixer voices 0 to 9 follow channel order, but the two hi-hat channels share voice 7. As
        // a result crash and ride sit one below their event channels, on voices 8 and 9.
        gains.bind(snareDrum.timer, mixer.voices[0]);
        gains.bind(snareNoise.timer, mixer.voices[1]);
        gains.bind(tomLow.timer, mixer.voices[2]);
        gains.bind(tomMid.timer, mixer.voices[3]);
        gains.bind(tomHigh.timer, mixer.voices[4]);
        gains.bind(rimShot.timer, mixer.voices[5]);
        gains.bind(clap.timer, mixer.voices[6]);
        gains.bind(hiHat.timer, mixer.voices[7]);
        gains.bind(crash.timer, mixer.voices[8]);
        gains.bind(ride.timer, mixer.voices[9]);
    }

    public final void reset() {
        bassDrum.reset();
        mixer.reset();
        snareDrum.reset();
        snareNoise.reset();
        tomLow.reset();
        tomMid.reset();
        tomHigh.reset();
        rimShot.reset();
        clap.reset();
        hiHat.reset();
        crash.reset();
        ride.reset();
    }

    public final void prepare() {
        // The grid is ticked first, before any module starts.
        steps.tickAll();
        bassDrum.start();
        mixer.start();
        snareDrum.start();
        snareNoise.start();
        tomLow.start();
        tomMid.start();
        tomHigh.start();
        rimShot.start();
        clap.start();
        hiHat.start();
        crash.start();
        ride.start();
    }

    @Override
    public final String toString() {
        return "[TR909Model]";
    }
}
