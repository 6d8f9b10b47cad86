/*
 * Turns each pattern step into a pooled NoteEvent and sends it through output to the synth,
 * carrying each step's slide flag over to the following note.
 */
package de.torvetec.tb303;

import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.TimeEventOutput;
import de.torvetec.j.pattern.PatternDispatcher;
import de.torvetec.j.pattern.PatternList;
import de.torvetec.j.pattern.PatternSegment;
import de.torvetec.pool.ObjectPool;

public final class Sequencer extends PatternDispatcher {
    public final TimeEventOutput output = createTimeOutput();
    private boolean previousSlide;
    private final ObjectPool<NoteEvent> eventPool;

    public Sequencer(AudioEngine engine, PatternList patterns) {
        super(engine, patterns);
        eventPool = engine.createPool(NoteEvent.class, NoteEvent.FACTORY);
    }

    @Override
    final public void reset() {
        previousSlide = false;
    }

    @Override
    final protected void emitStep(PatternSegment segment, int startTick, int stepTicks) {
        PatternStep step = (PatternStep) segment;
        NoteEvent event = eventPool.acquire();
        // The note lasts 7/12 of the step, with the integer division done first: 96 step ticks
        // give 8 * 7 = 56.
        event.setTicks(startTick, stepTicks / 12 * 7);

        // Example: key 4 with transpose 0 gives 72 + 4 = 76.
        event.note = ((6 + step.transpose) * 12) + step.key;
        event.mode = step.mode;
        event.accent = step.accent;
        // A note slides when the previous step had slide set; this step's flag becomes its hold
        // and the next note's slide. reset and onPrepare clear the flag, so the first note after
        // them never slides.
        event.slide = previousSlide;
        event.hold = previousSlide = step.slide;

        output.onEvent(event);
    }

    @Override
    final protected void onPrepare() {
        previousSlide = false;
    }
}
