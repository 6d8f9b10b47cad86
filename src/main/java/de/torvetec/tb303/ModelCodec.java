/*
 * Converts a TB303Model into its stored TB303Format. Each pattern in the sequence becomes a
 * Binding of a TB303PatternInfoFormat header plus one TB303PatternStepFormat per step. The
 * patterns are wrapped with the sequencer's current-pattern state, and the eight synth parameters
 * are packed into a Call by slot index. StateApplier reads this form back using the same slot
 * indices, so the two classes must change together.
 */
package de.torvetec.tb303;

import de.torvetec.format.Binding;
import de.torvetec.format.Call;
import de.torvetec.format.TB303PatternInfoFormat;
import de.torvetec.format.PatternStepsMemoryFormat;
import de.torvetec.format.TB303Format;
import de.torvetec.format.TB303PatternStepFormat;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;

import java.util.ArrayList;

public final class ModelCodec extends CallFactory<TB303Model, TB303Format> {
    private static final ModelCodec instance = new ModelCodec();

    public static Binding<TB303PatternInfoFormat, TB303PatternStepFormat> encodePattern(Pattern source) {
        // The info header stores stepCount, the number of steps that play, and stores the enabled
        // flag under the name shuffle; StateApplier.loadPattern hands that shuffle value back to
        // setEnabled.
        int stepCount = source.stepCount.getValue();
        boolean shuffle = source.enabled.getValue();
        TB303PatternInfoFormat info = new TB303PatternInfoFormat(stepCount, shuffle);

        int patternLength = source.getLength();
        ArrayList<TB303PatternStepFormat> steps = new ArrayList<>(patternLength);

        // Every step up to getLength() is written, not only the first stepCount, so steps beyond
        // the playing range are kept too; for a Pattern that is all 99.
        for(int i = 0; i < patternLength; i++) {
            PatternStep step = source.getStep(i);
            steps.add(i, new TB303PatternStepFormat(step.key, step.transpose, step.mode, step.slide, step.accent));
        }

        return new Binding<>(info, steps);
    }

    public static TB303Format encodeModel(TB303Model source) {
        String id = source.id;
        Sequence sequence = source.sequence;
        Sequencer sequencer = source.sequencer;

        boolean hasCurrent = sequencer.getCurrent() != null;
        int currentIndex = sequencer.getCurrentIndex();

        int captureCount = sequence.size();
        ArrayList<Binding<TB303PatternInfoFormat, TB303PatternStepFormat>> patterns = new ArrayList<>(captureCount);

        for (int i = 0; i < captureCount; i++) {
            patterns.add(i, encodePattern(sequence.get(i)));
        }

        // hasCurrent and currentIndex let the loader either seek the sequencer back to the same
        // pattern or clear it.
        PatternStepsMemoryFormat header = new PatternStepsMemoryFormat<>("", hasCurrent, currentIndex, patterns);

        ArgsBuilder builder = new ArgsBuilder();

        // Slots 0 to 7 must match the indices StateApplier.execute passes to readDouble and
        // readBoolean.
        Call synthCall = createCall(source.synth, builder
                .addDouble(source.synth.gain, 0)
                .addDouble(source.synth.pitch, 1)
                .addDouble(source.synth.cutoff, 2)
                .addDouble(source.synth.resonance, 3)
                .addDouble(source.synth.envMod, 4)
                .addDouble(source.synth.decay, 5)
                .addDouble(source.synth.accent, 6)
                .addBoolean(source.synth.squareEnabled, 7)
                .build());

        Call sequencerCall = createCall(source.sequencer, builder.build());

        return new TB303Format(id, "Bassline", header, synthCall, sequencerCall);
    }
}
