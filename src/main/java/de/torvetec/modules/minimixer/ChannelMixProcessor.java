/*
 * Final mix stage of the minimixer. It sums the channel outputs marked active this cycle, adds the
 * sidechain input when activateSidechain was called, and scales the result by a gain that ramps
 * over 128 samples after any parameter change. The marks come from ChannelNode and GainProcessor
 * during their own processing and are cleared in onFinish, so they only count when those
 * processors run before this one in a cycle. A block where nothing was mixed is cleared rather
 * than scaled.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.audio.mix.VoiceMixer;
import de.torvetec.mapping.LinearMapping;

import java.util.BitSet;

public final class ChannelMixProcessor extends ScheduledBlockProcessor
{
    public ChannelMixProcessor(AudioEngine engine)
    {
        super(engine);
    }
    
    // ========================================================================
    //  Public API
    // ========================================================================

    final void markActive(int channelIndex)
    {
        // Called by a ChannelNode whose input block held a nonzero sample. The bit stays set until
        // onFinish.
        activeChannels.set(channelIndex, true);
    }
    
    final void activateSidechain()
    {
        // Called by GainProcessor after it produced non-silent output, telling process to include
        // the sidechain buffer.
        sidechainActive = true;
    }
    
    // ========================================================================
    //  Construction
    // ========================================================================

    public final ProcessorParameter<Double> gainParam = createRelay(LinearMapping.UNIT, 1.0);
    public final AudioOutput outputPort = createAudioOutput();

    public final AudioInput[] channelPorts = createAudioInputs(MinimixerNode.NUM_CHANNELS);
    public final AudioInput sidechainPort = createAudioInput();
        
    private final BitSet activeChannels = new BitSet(MinimixerNode.NUM_CHANNELS);

    /**
     * Set by any parameter change. The new gain target is read once at the start of the next
     * connected block, so a ramp always begins on a block boundary.
     */
    private boolean needsUpdate;
    private double currentGain;
    private double targetGain;
    private double gainStep;
    private int rampSamples;
    private boolean sidechainActive;

    // ========================================================================
    //  Audio Processor lifecycle
    // ========================================================================

    @Override
    public final void reset()
    {
        currentGain = gainParam.getValue();
        targetGain = currentGain;
        gainStep = 0.0;
        rampSamples = 0;
        enableDispatch();
        needsUpdate = false;
    }

    @Override
    protected final void onParameter(ProcessorParameter parameter)
    {
        needsUpdate = true;
    }

    @Override
    protected final void process(int blockStart, int blockEnd)
    {
        // When the output is unconnected nothing is mixed, and a pending gain update waits for a
        // connected block.
        if (!outputPort.isConnected()) return;
        
        AudioBuffer output = outputPort.getBuffer();
        
        if (needsUpdate) {
            targetGain = gainParam.getValue();
            // The step spreads the change over 128 samples. When the target equals the current
            // gain the step is zero and rampSamples is left as it was.
            gainStep = (targetGain - currentGain) / 128.0;
            if (0.0 != gainStep) rampSamples = 128;
            needsUpdate = false;
        }
        
        boolean isSilent = true;
        
        // The mixer's result becomes the silence flag; with no active channel the block counts as
        // silent.
        if (!activeChannels.isEmpty()) {
            isSilent = VoiceMixer.mixVoices(outputPort, channelPorts, activeChannels, 
                blockStart, blockEnd, true);
        }
        
        if (sidechainActive) {
            AudioBuffer sidechain = sidechainPort.getBuffer();
            
            assert sidechain != null;
            
            // If no channel contributed, the sidechain is copied rather than added, so whatever
            // the output buffer held before is not summed in.
            if (isSilent) {
                output.copyRange(sidechain, blockStart, blockEnd);
                isSilent = false;
            } else {
                output.addRange(sidechain, blockStart, blockEnd);
            }
        }
        
        // Clearing and returning skips applyGain, so a gain ramp does not advance during silent
        // blocks.
        if (isSilent) {
            output.clearRange(blockStart, blockEnd);
            return;
        }
        
        applyGain(output, blockStart, blockEnd);
    }

    private void applyGain(AudioBuffer output, int blockStart, int blockEnd)
    {
        // Split into two loops so the usual case, with no ramp pending, skips the per-sample
        // counter check. A ramp that ends mid-block holds targetGain for the remaining samples.
        if (rampSamples > 0) {
            for (int i = blockStart; i < blockEnd; i++) {
                if (rampSamples > 0) {
                    rampSamples--;
                    if (0 == rampSamples) currentGain = targetGain;
                    else currentGain += gainStep;
                }
                
                output.left[i] *= currentGain;
                output.right[i] *= currentGain;
            }
        } else {
            for (int i = blockStart; i < blockEnd; i++) {
                output.left[i] *= currentGain;
                output.right[i] *= currentGain;
            }
        }
    }

    @Override
    protected final void onFinish()
    {
        // Clearing the marks after each cycle means a channel or the sidechain only contributes in
        // cycles where it marks itself again.
        activeChannels.clear();
        sidechainActive = false;
    }
}
