/*
 * One step of a pattern: key and transpose choose the pitch, and Sequencer copies mode, slide and
 * accent into each NoteEvent.
 */
package de.torvetec.tb303;

import de.torvetec.j.pattern.PatternSegment;

public final class PatternStep extends PatternSegment {
    public int key = 0;
    public int transpose = 0;
    public boolean mode = false;
    public boolean slide = false;
    public boolean accent = false;

    private PatternStep() {}

    public PatternStep(byte marker) {
        this();
    }

    /**
     * Returns every field to its default, leaving a step that Sequencer turns into note 72 with no
     * flags set.
     */
    @Override
    public final void process() {
        key = 0;
        transpose = 0;
        mode = false;
        slide = false;
        accent = false;
    }

    @Override
    public final String toString() {
        return "[TB303PatternStep key: " + key + ", transpose: " + transpose + ", mode: " + mode + ", slide: " + slide + ", accent: " + accent + "]";
    }
}
