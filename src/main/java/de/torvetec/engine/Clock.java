package de.torvetec.engine;

import com.google.common.base.Preconditions;

import de.torvetec.observable.ObservableField;
import de.torvetec.timing.TimeUnits;

/**
 * Provides master timing and tempo.
 */
public final class Clock {
    public final TickPosition settings;
    /**
     * Current position in bars; only modified by classes within this package.
     *
     * @see de.torvetec.engine.Clock#getPosition()
     */
    private double position;
    /**
     * Field to keep track of the position using the sample count.
     */
    private long frames;
    /**
     * Current sample rate used for rendering.
     */
    private final double sampleRate;
    /**
     * @see Clock#getNumerator()
     */
    private int numerator;
    /**
     * @see Clock#getDenominator()
     */
    private int denominator;
    /**
     * The current tempo of this clock.
     */
    public final ObservableField<Double> tempo;
    public final ObservableField<Boolean> enabled;
    private long time;

    private Clock() {
        this.settings = new TickPosition();
        this.position = 0;
        this.frames = 0;
        // The sample rate is fixed at 44100 and nothing shown ever changes it.
        this.sampleRate = 44100;
        this.numerator = 4;
        this.denominator = 4;
        this.tempo = ObservableField.of(Double.valueOf(125));
        this.enabled = ObservableField.of(Boolean.valueOf(true));
    }

    /**
     * Converts the given duration to sample frames at the current tempo.
     */
    public final double toSeconds(double beats) {
        // The name says seconds, but the result is a frame count: a duration in bars turned into
        // frames at the current tempo and sample rate.
        return TimeUnits.tempoFromDuration(beats, this.tempo.getValue().doubleValue(), this.sampleRate);
    }

    public final double ticksToSeconds(int ticks) {
        // 15360 ticks make one bar, so 15360 ticks convert like a duration of 1.0.
        return TimeUnits.tempoFromDuration(ticks / 15360.0, this.tempo.getValue().doubleValue(), this.sampleRate);
    }

    public final double fromSeconds(double duration) {
        return TimeUnits.durationToBeats(duration, this.tempo.getValue().doubleValue(), this.sampleRate);
    }

    /**
     * Leaves the position and frame count alone; resetPosition clears those.
     */
    public final void reset() {
        this.numerator = 4;
        this.denominator = 4;
        this.tempo.setValue(125.0);
    }

    final void confirmPosition(double bar, int frames) {
        // Exact floating-point equality: the bar must be the value already stored, or the check
        // fails.
        Preconditions.checkArgument(bar == this.position);
        this.frames += frames;
    }

    public final void setTimeSignature(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void resetPosition() {
        this.position = 0;
        this.frames = 0;
    }

    final void advancePosition(double bars, int frames) {
        // Position must strictly increase; to move backwards, call setPosition or resetPosition.
        Preconditions.checkArgument(bars > this.position);
        this.position = bars;
        this.frames += frames;
    }

    public final double getPosition() {
        return this.position;
    }

    final void setPosition(double bar) {
        this.position = bar;
        // The frame count is worked out again from the bar at the current tempo, so any frames
        // added up earlier are dropped.
        this.frames = (long) TimeUnits.tempoFromDuration(bar, this.tempo.getValue().doubleValue(), this.sampleRate);
    }

    /**
     * @return position in ticks
     */
    public final int getTicks() {
        // Truncates toward zero, while TickUtil.toTicks rounds up; 0.5 bar gives 7680 either way.
        return (int) (this.position * 15360.0);
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * @return numerator of the time signature
     */
    public final int getNumerator() {
        return this.numerator;
    }

    /**
     * @return denominator of the time signature
     */
    public final int getDenominator() {
        return this.denominator;
    }
}
