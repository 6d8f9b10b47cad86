/*
 * Sums the sidechain outputs of the channels marked active this cycle and scales them by a gain
 * that ramps over 128 samples. When it produced audio, it tells the mix processor to add its
 * sidechain. With modulated set, the target is this processor's gain times the mix processor's
 * gain; otherwise it is its own gain alone. ChannelNode sets the active marks, and reset and
 * onFinish clear them.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.audio.mix.VoiceMixer;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;

import java.util.BitSet;

public final class GainProcessor extends ScheduledBlockProcessor
{
    public GainProcessor(MinimixerNode minimixerNode)
    {
        super(minimixerNode.context);
        owner = minimixerNode;
    }
    
    // ========================================================================
    //  Public API
    // ========================================================================

    final void markActive(int channelIndex)
    {
        // Called by a ChannelNode whose sidechain level is positive or ramping.
        activeChannels.set(channelIndex, true);
    }
    
    // ========================================================================
    //  Construction
    // ========================================================================

    public final ProcessorParameter<Boolean> modulated = createRelay(BooleanMapping.getInstance(), true);
    public final ProcessorParameter<Double> gainParam = createRelay(LinearMapping.UNIT, 0.7);
    public final AudioOutput outputPort = createAudioOutput();

    final AudioInput[] channelPorts = createAudioInputs(MinimixerNode.NUM_CHANNELS);
    
    private final BitSet activeChannels = new BitSet(MinimixerNode.NUM_CHANNELS);
    
    private MinimixerNode owner;
    private double currentGain;
    private double targetGain;
    private double gainStep;
    private int rampSamples;

    // ========================================================================
    //  Audio Processor lifecycle
    // ========================================================================

    @Override
    public final void reset()
    {
        activeChannels.clear();
        enableDispatch();

        // Reset snaps the current gain to the target, so no ramp carries over from the previous
        // state.
        if (modulated.getValue()) targetGain = gainParam.getValue() * owner.mixNode.gainParam.getValue();
        else targetGain = gainParam.getValue();
        
        currentGain = targetGain;
        gainStep = 0.0;
        rampSamples = 0;
    }

    @Override
    protected final void onParameter(ProcessorParameter parameter)
    {
        // Recomputed at once on every parameter change, unlike the mix processor's deferred flag.
        // A change made mid-ramp restarts the 128-sample ramp from the current gain.
        if (modulated.getValue()) targetGain = gainParam.getValue() * owner.mixNode.gainParam.getValue();
        else targetGain = gainParam.getValue();

        gainStep = (targetGain - currentGain) / 128.0;
        // A zero step leaves rampSamples as it was.
        if (0.0 != gainStep) rampSamples = 128;
    }

    @Override
    protected final void process(int blockStart, int blockEnd)
    {
        if (!outputPort.isConnected()) return;

        boolean isSilent = true;
        
        if (!activeChannels.isEmpty()) {
            isSilent = VoiceMixer.mixVoices(outputPort, channelPorts, activeChannels, blockStart, blockEnd, true);
        }
        
        // Output is cleared when nothing was mixed, or when the gain sits at zero with no ramp.
        // Returning here also skips activateSidechain, so the mix processor adds nothing from this
        // path.
        if (isSilent || (0 == rampSamples && 0.0 == currentGain)) {
            outputPort.getBuffer().clearRange(blockStart, blockEnd);
            return;
        }
        
        AudioBuffer output = outputPort.getBuffer();

        // The ramping loop assigns targetGain exactly on its last step and holds it for the rest
        // of the block.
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
        
        // Reached only for non-silent output with a nonzero or ramping gain.
        owner.mixNode.activateSidechain();
    }

    @Override
    protected final void onFinish()
    {
        activeChannels.clear();
    }
}
