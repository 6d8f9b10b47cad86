package de.torvetec.sequencer;

import static org.junit.Assert.*;

import de.torvetec.audio.glide.GlideVoice;
import de.torvetec.engine.AudioEngine;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.binding.BindingManager;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import de.torvetec.percussion.BassDrumVoice;
import de.torvetec.percussion.DrumPattern;
import org.junit.Test;

import java.util.Arrays;

/** A voice reset mid-note (a sketch loaded while playing) falls silent from the next block. */
public class SwitchableProcessorTest {

    @Test
    public void voiceResetMidNoteClearsItsOutput() {
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(ItemVisitor.class).to(ProcessingVisitor.class);
        } finally {
            Binder.endBinding();
        }
        final AudioEngine engine = Injections.getInstance(AudioEngine.class);
        final VoiceGrid<DrumPattern> steps = VoiceGrid.create(new ElementFactory<DrumPattern>() {
            public DrumPattern newElement() { return new DrumPattern(); }
            public DrumPattern[] newArray() { return new DrumPattern[64]; }
        });
        final BassDrumVoice bank = new BassDrumVoice(engine, steps);
        final double[] tone = new double[44100];
        Arrays.fill(tone, 0.5);
        final SampleRenderer voice = new SampleRenderer(engine, tone);
        new EventCollector(engine.getConnectionGraph(), bank).addEvent(voice, 5);
        final GlideVoice mixer = new GlideVoice(engine, 1);
        new BindingManager(engine.getConnectionGraph()).bind(voice.timer, mixer.voices[0]);
        engine.setOutput(mixer.output);
        engine.resetProcessors();
        bank.start();
        voice.start();
        mixer.start();
        // step 4 starts at frame 21168 at 125 BPM; the tone lasts a second
        steps.get(0).getStep(4).setStep(5, true, true);

        final double[] left = new double[256 * 100], right = new double[left.length];
        for (int i = 0; i < left.length; i += 256) {
            if (i == 256 * 90) voice.reset();
            engine.render(left, right, i, 256);
        }
        assertTrue(Math.abs(left[256 * 90 - 1]) > 0.1);
        for (int i = 256 * 90; i < left.length; i++) assertEquals(0.0, left[i], 0);
    }
}
