/*
 * Look-ahead stereo peak limiter. Each sample is scaled by a ramped input gain, and its louder
 * channel feeds a held and smoothed peak detector. The resulting gain reduction is applied to the
 * same signal read back out of a delay line, so the reduction reaches the output ahead of the peak
 * it reacts to. reset must run first to seed the detector at FLOOR_LEVEL and place the read index
 * behind the write index. onParameter starts gain ramps or switches enabled, and when disabled the
 * signal still goes through the delay.
 */
package de.torvetec.dynamics;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.Event;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.timing.TimeUnits;

public final class CompressorProcessor extends ScheduledBlockProcessor
{
    
    // =====================================================================
    //  Construction
    // =====================================================================

    public CompressorProcessor(AudioEngine engine)
    {
        super(engine);
        // Each slot holds one stereo frame. The size must stay a power of two because indices wrap
        // with DELAY_MASK rather than a modulo.
        delayBuffer = new double[DELAY_SIZE][2];
    }
    
    // =====================================================================
    //  Public API 
    // =====================================================================

    public final ProcessorParameter<Double> gainParam = createRelay(LinearMapping.UNIT, 0.8);
    public final ProcessorParameter<Boolean> enabledParam = createRelay(BooleanMapping.getInstance(), true);
    public final AudioInput inputPort = createAudioInput();
    public final AudioOutput outputPort = createAudioOutput();

    // =====================================================================
    //  Constants
    // =====================================================================

    private static final int LOOKAHEAD_SAMPLES = (int)TimeUnits.millisToSamples(1.0);
    private static final int DELAY_SIZE = 1024;
    private static final int DELAY_MASK = DELAY_SIZE - 1;
    /**
     * One-pole smoothing coefficients just below one, about 0.90 for attack and 0.99 for release.
     * The attack exponent is ten times larger, so the detector rises toward a louder peak much
     * faster than it falls back.
     */
    private static final double ATTACK_COEFF = Math.pow(0.01, 0.022675736961451247);
    private static final double RELEASE_COEFF = Math.pow(0.01, 0.0022675736961451248);
    private static final double FLOOR_LEVEL = Math.exp(-0.05756462732485114);     // -0.5 dB
    
    // =====================================================================
    //  Internal Data 
    // =====================================================================

    private final double[][] delayBuffer;                           // DELAY_SIZE x stereo
    /**
     * The read index trails the write index by LOOKAHEAD_SAMPLES slots, as set in reset, and that
     * gap is the delay every output sample sees.
     */
    private int readIndex;
    private int writeIndex;
    /**
     * Held detector peak, never below FLOOR_LEVEL once reset has run. peakHoldCount counts the
     * samples since this value was last replaced.
     */
    private double peakLevel;
    private int peakHoldCount;
    /**
     * Smoothed envelope that compression divides into. It always lies between its previous value
     * and peakLevel, so after reset it stays at or above FLOOR_LEVEL.
     */
    private double smoothedGain;
    /**
     * End value of the current input-gain ramp. It is only read while rampRemaining is positive,
     * which is why reset leaves it alone.
     */
    private double targetGain;
    private boolean enabled;
    private double currentGain;
    private double gainStep;
    private int rampRemaining;
    
    // =====================================================================
    //  Lifecycle 
    // =====================================================================

    @Override
    protected final void process(int start, int end)
    {
        // With no input connected, nothing is written to the output buffer for this range.
        if (!inputPort.isConnected()) return;
        
        if (enabled) {
            AudioBuffer output = outputPort.getBuffer();
            AudioBuffer input = inputPort.getBuffer();

            assert input != null;
        
            for (int i = start; i < end; i++) {
                // The last of the 256 ramp steps assigns targetGain exactly instead of adding
                // gainStep, so rounding error in the summed steps cannot leave the gain slightly
                // off.
                if (rampRemaining > 0) {
                     rampRemaining--;
                    if (0 == rampRemaining) currentGain = targetGain;
                    else currentGain += gainStep;
                }

                double sampleL = input.left[i] * currentGain;
                double sampleR = input.right[i] * currentGain;
                
                // the larger of both channel magnitudes drives the detector
                double peak = Math.abs(sampleL), peakR = Math.abs(sampleR);
                if (!(peak > peakR)) peak = peakR;
      
                // Clamping to FLOOR_LEVEL keeps peakLevel and smoothedGain from dropping below it.
                // That bounds compression at 1, so quiet material is never boosted.
                if (peak < FLOOR_LEVEL) peak = FLOOR_LEVEL;
                // A louder peak is taken at once. Otherwise the held peak is replaced by the
                // current one only after LOOKAHEAD_SAMPLES samples, the same span the delay line
                // lags by.
                if (++peakHoldCount >= LOOKAHEAD_SAMPLES || peak > peakLevel) {
                    peakHoldCount = 0;
                    peakLevel = peak;
                }
                
                // Moves smoothedGain a fraction (1 - coeff) of the way toward peakLevel. For
                // example, with smoothedGain 1.0 and a new peak of 2.0, the attack branch gives
                // 2.0 + 0.90 * (1.0 - 2.0) = 1.10.
                if (peakLevel > smoothedGain) smoothedGain = peakLevel + ATTACK_COEFF * (smoothedGain - peakLevel);
                else smoothedGain = peakLevel + RELEASE_COEFF * (smoothedGain - peakLevel);
                
                // Gain that maps the smoothed level onto FLOOR_LEVEL. A smoothed level of about
                // 1.888 gives roughly 0.944 / 1.888 = 0.5, while a level sitting at the floor
                // gives exactly 1.
                double compression = FLOOR_LEVEL / smoothedGain;
                
                // The current frame is written before the delayed frame is read, and both indices
                // advance together, so their spacing stays constant across blocks.
                delayBuffer[writeIndex][0] = sampleL;
                delayBuffer[writeIndex][1] = sampleR;
                output.left[i] = delayBuffer[readIndex][0] * compression;
                output.right[i] = compression * delayBuffer[readIndex][1];
                
                // Wraparound by masking: index 1023 becomes 1024 & 1023 = 0.
                readIndex = (readIndex + 1) & DELAY_MASK;
                writeIndex = (writeIndex + 1) & DELAY_MASK;
            }
        } else passThrough(start, end);
    }
    
    /**
     * Runs while disabled. It applies only the input-gain ramp and routes the signal through the
     * same delay line, so latency is unchanged and switching back on does not shift the signal in
     * time. The detector state is left untouched.
     */
    private void passThrough(int start, int end)
    {
        AudioBuffer output = outputPort.getBuffer();
        AudioBuffer input = inputPort.getBuffer();

        assert input != null;
        
        for (int i = start; i < end; i++) {
            if (rampRemaining > 0) {
                 rampRemaining--;
                if (0 == rampRemaining) currentGain = targetGain;
                else currentGain += gainStep;
            }

            delayBuffer[writeIndex][0] = input.left[i] * currentGain;
            delayBuffer[writeIndex][1] = input.right[i] * currentGain;
            output.left[i] = delayBuffer[readIndex][0];
            output.right[i] = delayBuffer[readIndex][1];
            readIndex = (readIndex + 1) & DELAY_MASK;
            writeIndex = (writeIndex + 1) & DELAY_MASK;
        }
    }

    @Override
    public final void reset()
    {
        peakHoldCount = 0;
        // Seeding both detector values at FLOOR_LEVEL makes the first compression factor exactly
        // 1.
        peakLevel = FLOOR_LEVEL;
        smoothedGain = FLOOR_LEVEL;
        enabled = enabledParam.getValue();
        // Snaps the input gain to the parameter value with no ramp pending.
        currentGain = gainParam.getValue();
        gainStep = 0.0;
        rampRemaining = 0;
        // Starting the read index LOOKAHEAD_SAMPLES slots before the write index sets the
        // look-ahead delay. If that constant were 40, reading would start at slot 984 while
        // writing starts at 0.
        readIndex = DELAY_SIZE - LOOKAHEAD_SAMPLES;
        writeIndex = 0;
        enableDispatch();
    }

    @Override
    protected final void onParameter(ProcessorParameter parameter) 
    {
        if (parameter == gainParam) {
            targetGain = gainParam.getValue();
            // A gain change ramps linearly over 256 samples. From 0.8 to 0.4 the step is
            // -0.0015625, and the 256th sample assigns 0.4 directly. A change made mid-ramp
            // restarts the ramp from the current gain.
            gainStep = (targetGain - currentGain) / 256.0;
            rampRemaining = 256;
        } else if (parameter == enabledParam) {
            // Switching takes effect from the next processed sample.
            enabled = enabledParam.getValue();
        }
    }

    @Override
    protected final void onEvent(Event event) {}
}
