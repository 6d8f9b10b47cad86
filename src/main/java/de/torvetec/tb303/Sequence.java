/*
 * Holds the model's patterns as a PatternList that Sequencer plays from.
 */
package de.torvetec.tb303;

import de.torvetec.j.pattern.PatternList;

import java.util.List;

public final class Sequence extends PatternList<Pattern> {
    public Sequence(List<Pattern> patterns) {
        super(patterns);
    }
}
