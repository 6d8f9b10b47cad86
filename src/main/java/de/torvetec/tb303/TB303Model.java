/*
 * Builds and wires one bass voice: a Sequence of 28 patterns, a Sequencer that plays them, and a
 * SynthVoice. The synth's time input is connected to the sequencer output, so NoteEvents flow from
 * sequencer to synth. binding pairs StateApplier and ModelCodec to load and save this model as a
 * TB303Format.
 */
package de.torvetec.tb303;

import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.TimeEventConnection;
import de.torvetec.format.TB303Format;
import de.torvetec.registry.tasks.HandlerBinding;
import de.torvetec.registry.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public final class TB303Model extends Task {
    private static HandlerBinding<TB303Model, TB303Format> binding = HandlerBinding.of(new StateApplier(), new ModelCodec());

    public final Sequence sequence;
    public final Sequencer sequencer;
    public final SynthVoice synth;
    private final TimeEventConnection connection;

    TB303Model(AudioEngine engine) {
        super(engine);

        List<Pattern> patterns = new ArrayList<>(28);
        for(int i = 0; i < 28; i++) {
            patterns.add(i, new Pattern());
        }

        sequence = new Sequence(patterns);
        sequencer = new Sequencer(engine, sequence);
        synth = new SynthVoice(engine);

        connection = engine
                .getConnectionGraph()
                .createTimeConnection(sequencer.output, synth.wiring.timeInput);
    }

    final public void reset() {
        synth.reset();
        sequencer.reset();
    }

    final public void stop() {
        // Calls tickAll on the sequence, then start on the sequencer and then on the synth.
        sequence.tickAll();
        sequencer.start();
        synth.start();
    }

    @Override
    final public String toString() {
        return "[TB303Model]";
    }
}
