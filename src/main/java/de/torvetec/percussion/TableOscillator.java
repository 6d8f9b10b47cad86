/*
 * Plays a sample table once per trigger. onStart sets velocity as the amplitude and rewinds
 * readPos. findSplit reads with linear interpolation at speed phaseStep until the table ends, then
 * returns the shortened limit. update sets pan targets that the loop reaches over 128 samples, and
 * restart jumps to them.
 */
package de.torvetec.percussion;

import de.torvetec.sequencer.ChannelEvent;
import de.torvetec.sequencer.SwitchableProcessor;
import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.observable.ObservableValue;

public final class TableOscillator extends SwitchableProcessor {

    public final ProcessorParameter<Double> pitch = createRelay(LinearMapping.of(-0.4,0.4), 0.0);

    private final double[] table;
    private final double lastIndex;

    private double amplitude;
    private double readPos;
    private double phaseStep;
    private double gainLeft;

    private double gainRight;
    private int rampCount;

    private double stepLeft;
    private double stepRight;

    private double targetLeft;
    private double targetRight;

    public TableOscillator(AudioEngine engine, double[] lut) {
        super(engine);
        table = lut;
        // The last position that still has a right neighbour for interpolation.
        lastIndex = lut.length - 1;
    }

    @Override
    protected final int findSplit(int offset, int limit) {
        AudioBuffer output = timer.getBuffer();
        int i = offset;
        for (; i < limit; i++) {
            // Positions below lastIndex keep index + 1 inside the table; reaching lastIndex ends
            // the note.
            if (readPos < lastIndex) {
                int index = (int) readPos;
                double fraction = readPos - index;
                double from = table[index];
                double diff = table[index + 1] - from;
                double value = from + diff * fraction;
                value *= amplitude;
                if (rampCount > 0) {
                    if (--rampCount > 0) {
                        gainLeft += stepLeft;
                        gainRight += stepRight;
                    } else {
                        gainLeft = targetLeft;
                        gainRight = targetRight;
                    }
                }
                readPos += phaseStep;
                output.left[i] = gainLeft * value;
                output.right[i] = gainRight * value;
            } else {
                limit = i; break;
            }
        }
        return limit;
    }

    @Override
    public final void reset() {
        super.reset();
        // MAX_VALUE parks the read position past the end, so findSplit renders nothing until
        // onStart rewinds it.
        readPos = Double.MAX_VALUE;
        enableDispatch();
        dispatchIfEnabled();
    }

    @Override
    protected final void onStart(ChannelEvent e) {
        amplitude = e.velocity;
        readPos = 0.0;
    }

    @Override
    protected final void applyParameter(ObservableValue parameter) {
        if (parameter == pitch) {
            // Playback speed is 2^pitch: pitch 0 reads one entry per sample, 0.4 reads about 1.32
            // and −0.4 about 0.76.
            phaseStep = Math.pow(2.0,pitch.getValue());
        }
    }

    @Override
    protected final void update() {
        boolean state = enabled.getValue();
        if (!mute.getValue() && state) {
            double r = rate.getValue();
            double c = offset.getValue();
            // The louder side always equals rate; rate 1 with offset 0.5 gives left 1/3 and right
            // 1.
            double p = r / (Math.abs(c) + 1.0);
            targetLeft = (1 - c) * p;
            targetRight = (c + 1) * p;
        } else if (0.0 < targetLeft || 0.0 < targetRight){
            targetRight = targetLeft = 0.0;
        }
        // Differing targets start a 128-sample glide that steps 127 times and then snaps.
        if (gainLeft != targetLeft || gainRight != targetRight) {
            stepLeft = (targetLeft - gainLeft) / 128.0;
            stepRight = (targetRight - gainRight) / 128.0;
            rampCount = 128;
        }
    }

    @Override
    protected final void restart() {
        rampCount = 0;
        gainLeft = targetLeft;
        gainRight = targetRight;
        stepLeft = 0.0;
        stepRight = 0.0;
    }
}
