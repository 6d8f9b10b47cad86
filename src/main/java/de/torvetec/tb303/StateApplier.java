/*
 * Loads a stored TB303Format back into an existing TB303Model, the reverse of ModelCodec. It
 * registers the synth's audio ports, then seeks or clears the sequencer. It copies each stored
 * pattern over the model's patterns in order and reads the eight synth parameters from the slot
 * indices ModelCodec writes. The model is overwritten in place and no patterns are created, so the
 * stored counts must fit the model.
 */
package de.torvetec.tb303;

import de.torvetec.j.pattern.StepPattern;
import de.torvetec.format.ArgSpec;
import de.torvetec.format.Binding;
import de.torvetec.format.TB303PatternInfoFormat;
import de.torvetec.format.TB303Format;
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
     * Copies the play length, the enabled flag and every stored step into destination; steps past
     * the end of the stored list keep their current values.
     */
    public static void loadPattern(StepPattern<PatternStep> destination, Binding<TB303PatternInfoFormat, TB303PatternStepFormat> pattern) {
        destination.stepCount.setValue(pattern.info.length);
        destination.setEnabled(pattern.info.shuffle);

        int stepCount = pattern.steps.size();

        for(int i = 0; i < stepCount; i++) {
            // The stored step list must not be longer than the destination's step bank, which is
            // 99 for a Pattern.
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
        TB303Format state = (TB303Format)argSpec;

        // The first input and output ports of the stored call are registered for the synth's sample
        // and render buffers.
        register(state.processor.signalInputs[0].box, instance.synth.sampleBuffer);
        register(state.processor.signalOutputs[0].box, instance.synth.renderBuffer);

        boolean hasCurrent = state.patternMemory.active;
        int currentIndex = state.patternMemory.index;

        // A stored current pattern is restored by seeking the sequencer to its index; otherwise
        // the sequencer is cleared.
        if(hasCurrent) {
            instance.sequencer.seekTo(currentIndex);
        } else {
            instance.sequencer.clear();
        }

        Sequence destinationSequence = instance.sequence;

        ArrayList<Binding<TB303PatternInfoFormat, TB303PatternStepFormat>> patterns = state.patternMemory.patterns;
        int patternCount = patterns.size();

        for (int patternIndex = 0; patternIndex < patternCount; patternIndex++) {
            // The model holds 28 patterns, so at most 28 stored patterns can be loaded.
            assert patterns.size() <= destinationSequence.size();
            loadPattern(destinationSequence.get(patternIndex), patterns.get(patternIndex));
        }

        // Slot indices 0 to 7 must match the order used in ModelCodec.encodeModel.
        readDouble(instance.synth.gain, state.processor, 0);
        readDouble(instance.synth.pitch, state.processor, 1);
        readDouble(instance.synth.cutoff, state.processor, 2);
        readDouble(instance.synth.resonance, state.processor, 3);
        readDouble(instance.synth.envMod, state.processor, 4);
        readDouble(instance.synth.decay, state.processor, 5);
        readDouble(instance.synth.accent, state.processor, 6);
        readBoolean(instance.synth.squareEnabled, state.processor, 7);
    }
}
