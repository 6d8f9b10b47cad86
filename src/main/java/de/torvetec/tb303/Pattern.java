/*
 * A step pattern with a fixed bank of 99 steps, of which the first stepCount play. randomizeSeeded
 * fills those steps from a seeded Random, so the same seed always gives the same pattern.
 */
package de.torvetec.tb303;

import de.torvetec.j.pattern.StepPattern;

import java.util.Random;

public final class Pattern extends StepPattern<PatternStep> {
    public Pattern() {
        super(createSteps());
    }

    private void randomize(Random random) {
        Integer stepCount = this.stepCount.getValue();

        for(int i = 0; i < stepCount; i++) {
            PatternStep step = getStep(i);

            // Draws give key 0 to 12 and transpose -1 to 1; mode is set in three of four draws,
            // slide only when nextInt(3) is 2, and accent in two of three.
            step.key = random.nextInt(13);
            step.transpose = random.nextInt(3) - 1;
            step.mode = random.nextInt(4) > 0;
            step.slide = (1 < random.nextInt(3));
            step.accent = random.nextInt(3) > 0;
        }
    }

    private static PatternStep[] createSteps() {
        PatternStep[] steps = new PatternStep[99];

        for(int i = 0; i < 99; i++) {
            steps[i] = new PatternStep((byte) 0);
        }

        return steps;
    }

    public final void randomizeSeeded(long seed) {
        randomize(new Random(seed));
    }
}
