package de.torvetec.tb303;

import de.torvetec.j.pattern.StepPattern;
import de.torvetec.format.ArgSpec;
import de.torvetec.format.Binding;
import de.torvetec.format.TB303PatternInfoFormat;
import de.torvetec.io.format.TB303PatternSpec;
import de.torvetec.format.TB303PatternStepFormat;
import de.torvetec.registry.tasks.Task;
import de.torvetec.registry.tasks.TaskHandler;

import java.util.ArrayList;

public final class StateApplier extends TaskHandler {
    private static final StateApplier instance = new StateApplier();

    public static StateApplier instance(){
        return instance;
    }

    /**
     * Copies stored step data into an existing pattern in place. Steps past the stored list keep
     * their old values.
     */
    public static void loadPattern(StepPattern<PatternStep> destination, Binding<TB303PatternInfoFormat, TB303PatternStepFormat> pattern) {
        // The playing length comes from the stored info, separate from how many steps are copied.
        destination.stepCount.setValue(pattern.info.length);
        destination.setEnabled(pattern.info.shuffle);

        int stepCount = pattern.steps.size();

        for(int i = 0; i < stepCount; i++) {
            // The stored step list must not be longer than the destination's 99 steps, or getStep
            // fails.
            assert pattern.steps.size() <= destination.getLength();

            PatternStep patternStep = destination.getStep(i);
            TB303PatternStepFormat stepFormat = pattern.steps.get(i);

            patternStep.key = stepFormat.key;
            patternStep.transpose = stepFormat.transpose;
            patternStep.mode = stepFormat.mode;
            patternStep.slide = stepFormat.slide;
            patternStep.accent = stepFormat.accent;
        }
    }

    @Override
    protected final void execute(Task task, ArgSpec argSpec) {
        TB303Model instance = (TB303Model)task;
        TB303PatternSpec state = (TB303PatternSpec)argSpec;

        // The first input and output ports of the stored call are wired to the synth's sample and
        // render buffers.
        connectPort(state.synthCall.inputs[0].port, instance.synth.sampleBuffer);
        connectPort(state.synthCall.outputs[0].port, instance.synth.renderBuffer);

        boolean hasCurrent = state.header.hasCurrent;
        int currentIndex = state.header.currentIndex;

        // Restores the playing position, or clears it when nothing was current when the model was
        // saved.
        if(hasCurrent) {
            instance.sequencer.seekTo(currentIndex);
        } else {
            instance.sequencer.clear();
        }

        Sequence destinationSequence = instance.sequence;

        ArrayList<Binding<TB303PatternInfoFormat, TB303PatternStepFormat>> patterns = state.header.steps;
        int patternCount = patterns.size();

        for (int patternIndex = 0; patternIndex < patternCount; patternIndex++) {
            // Stored patterns beyond the 28 in the sequence would not fit, so their count must
            // stay within the sequence size.
            assert patterns.size() <= destinationSequence.size();
            loadPattern(destinationSequence.get(patternIndex), patterns.get(patternIndex));
        }

        // Parameter indices 0 to 7 must match the order in which ModelCodec.encodeModel writes
        // them.
        readDouble(instance.synth.gain, state.synthCall, 0);
        readDouble(instance.synth.pitch, state.synthCall, 1);
        readDouble(instance.synth.cutoff, state.synthCall, 2);
        readDouble(instance.synth.resonance, state.synthCall, 3);
        readDouble(instance.synth.envMod, state.synthCall, 4);
        readDouble(instance.synth.decay, state.synthCall, 5);
        readDouble(instance.synth.accent, state.synthCall, 6);
        readBoolean(instance.synth.squareEnabled, state.synthCall, 7);
    }
}
