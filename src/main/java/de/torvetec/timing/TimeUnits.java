/*
 * Static conversions between milliseconds, samples, beats and tempo, with a fixed 44100 Hz sample
 * rate.
 */
package de.torvetec.timing;

public final class TimeUnits {

    private static final double baseFrequency = 440d / Math.pow(2d, 3d / 4d);
    private static final double logTwo = Math.log(2);
    private static final double logMinFrequency = -4d * logTwo + Math.log(baseFrequency);
    private static final double logMinAmplitude = logMinFrequency + Math.log(0.00014247585730565955);
    private static final double maxOctave = 4d + Math.log(22050d / baseFrequency) / Math.log(2);
    private static final double decibelNeperScale = Math.log(10d) / 20d;

    public static double millisToSamples(final double millis) {
        // Example: 500 ms gives 0.5 × 44100 = 22050 samples; no rounding is applied.
        return (millis / 1000d) * 44100;
    }

    public static double beatsToMillis(final double beats, final double tempo) {
        // Example: 1 beat at tempo 120 gives 240000 / 120 = 2000 ms, four times millisPerBeat(120)
        // = 500.
        return (240000d * beats) / tempo;
    }

    public static double durationToBeats(final double duration, final double fraction, final double tempo) {
        return (duration * fraction) / (240d * tempo);
    }

    public static double millisPerBeat(final double tempo) {
        return 60000d / tempo;
    }

    public static double tempoFromDuration(final double duration, final double fraction, final double millis) {
        // Example: duration 1, fraction 4 and 500 ms give 1 × 500 × 240 / 4 = 30000.
        return (duration * millis * 240d) / fraction;
    }
}
