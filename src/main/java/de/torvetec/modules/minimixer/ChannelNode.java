/*
 * Per-channel input stage of the minimixer. Each block copies the stereo input to two outputs: a
 * panned and scaled main path for the mix processor, and a level-weighted sidechain path for the
 * gain processor. All four factors ramp over 128 samples after a parameter change. updateTargets
 * derives them from bias, scale, level and the enabled, invert and link flags, and reads the
 * owner's linked set, so a link change makes the owner restart ramps on every channel.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.engine.ScheduledBlockProcessor;
import de.torvetec.mapping.BooleanMapping;
import de.torvetec.mapping.LinearMapping;

public final class ChannelNode extends ScheduledBlockProcessor
{
    
    // =====================================================================
    //  Construction 
    // =====================================================================

    public ChannelNode(MinimixerNode minimixerNode, int channelIndex)
    {
        super(minimixerNode.context);
        owner = minimixerNode;
        this.channelIndex = channelIndex;
    }
    
    // =========================================================================
    //  Public API 
    // =========================================================================

    private ProcessorParameter<Double> curveParam = createRelay(LinearMapping.of(0.0, 7.0), 1.0);
    public final ProcessorParameter<Double> levelParam = createRelay(LinearMapping.UNIT, 0.0);
    public final ProcessorParameter<Boolean> enabledParam = createRelay(BooleanMapping.getInstance(), false);
    public final ProcessorParameter<Double> biasParam = createRelay(LinearMapping.BIPOLAR, 0.0);
    public final ProcessorParameter<Double> scaleParam = createRelay(LinearMapping.UNIT, 1.0); 
    public final ProcessorParameter<Boolean> invertParam = createRelay(BooleanMapping.getInstance(), false);
    public final ProcessorParameter<Boolean> linkParam = createRelay(BooleanMapping.getInstance(), false);
    public final AudioInput inputPort = createAudioInput();
    public final AudioOutput outputPort = createAudioOutput();
    final AudioOutput sidechainPort = createAudioOutput();
    
    // =====================================================================
    //  Internal Data 
    // =====================================================================

    private MinimixerNode owner;
    /**
     * Index into the owner's channel array and into the mix and gain processors' input ports and
     * active-channel bit sets.
     */
    final int channelIndex;

    /**
     * Samples left in the main-path gain ramp. levelRampCounter does the same for the sidechain
     * levels, and the two ramps run independently.
     */
    private int rampCounter;

    /**
     * A values act on the left channel and B values on the right.
     */
    private double levelA;
    private double targetLevelA;
    private double levelStepA;
    private double levelB;
    private double targetLevelB;
    private double levelStepB;
    private int levelRampCounter;

    /**
     * Set by a parameter change and consumed by startRamps at the start of the next connected
     * block.
     */
    private boolean dirty;

    private double currentGainA;
    private double targetGainA;
    private double gainStepA;
    private double currentGainB;
    private double targetGainB;
    private double gainStepB;
    
    // =====================================================================
    //  Lifecycle 
    // =====================================================================

    @Override
    public final void reset()
    {
        // Reset computes the targets and jumps straight to them with both ramp counters at zero,
        // so no fade follows a reset.
        updateTargets();

        currentGainA = targetGainA;
        gainStepA = 0.0;
        currentGainB = targetGainB;
        gainStepB = 0.0;
        rampCounter = 0;

        levelA = targetLevelA;
        levelStepA = 0.0;
        levelB = targetLevelB;
        levelStepB = 0.0;
        levelRampCounter = 0;

        enableDispatch();
        dispatchIfEnabled();
    }

    @Override
    protected final void onParameter(ProcessorParameter parameter)
    {
        // These parameters only mark the channel dirty; its targets are recomputed at the next
        // block boundary.
        if (parameter == curveParam || parameter == levelParam 
            || parameter == enabledParam || parameter == biasParam 
            || parameter == scaleParam || parameter == invertParam)
        {
            dirty = true;
        }
        else if (parameter == linkParam) {
            // A link change alters which channels are muted, so the owner updates its linked set
            // and restarts ramps on all channels at once.
            owner.onChannelChanged(this);
        }
    }

    @Override
    protected final void process(int blockStart, int blockEnd)
    {
        // Without a connected input nothing is written, and the channel is not marked active in
        // either processor this cycle.
        if (!inputPort.isConnected()) return;
        
        if (dirty) startRamps();
        
        // Uses the levels as they stand before this block's ramp steps. A ramp still in progress
        // marks the channel, so a fade toward zero still reaches the gain processor.
        if (0.0 < levelA || 0.0 < levelB || levelRampCounter > 0) {
            owner.gainNode.markActive(channelIndex);
        }

        AudioBuffer input = inputPort.getBuffer();
        AudioBuffer output = outputPort.getBuffer();
        AudioBuffer sidechain = sidechainPort.getBuffer();
        
        assert input != null;
        
        boolean isSilent = true;
        
        for (int i = blockStart; i < blockEnd; i++) {
            if (rampCounter > 0) {
                rampCounter--;
                if (0 == rampCounter) {
                    currentGainA = targetGainA;
                    currentGainB = targetGainB;
                } else {
                    currentGainA += gainStepA;
                    currentGainB += gainStepB;
                }
            }
            
            if (levelRampCounter > 0) {
                levelRampCounter--;
                if (0 == levelRampCounter) {
                    levelA = targetLevelA;
                    levelB = targetLevelB;
                } else {
                    levelA += levelStepA;
                    levelB += levelStepB;
                }
            }

            double sampleL = input.left[i];
            double sampleR = input.right[i];
            
            // The silence test looks at the raw input, not the scaled output, so a channel with
            // zero gain still marks the mix processor when its input is nonzero.
            if (isSilent && (0.0 != sampleL || 0.0 != sampleR)) isSilent = false;

            output.left[i] = currentGainA * sampleL;
            output.right[i] = currentGainB * sampleR;
            // Sidechain samples follow the level ramps, not the gain ramps.
            sidechain.left[i] = sampleL * levelA;
            sidechain.right[i] = sampleR * levelB;
        }
        
        if (!isSilent) {
            owner.mixNode.markActive(channelIndex);
        }
    }
    
    /**
     * Also called by MinimixerNode for every channel after a link change. Each ramp starts only
     * when its target pair differs from the current pair and spreads the difference over 128
     * samples. A ramp already under way restarts from the current value.
     */
    final void startRamps()
    {
        updateTargets();

        if (targetGainA != currentGainA || targetGainB != currentGainB) {
            gainStepA = (targetGainA - currentGainA) / 128.0;
            gainStepB = (targetGainB - currentGainB) / 128.0;
            rampCounter = 128;
        }
        
        if (targetLevelA != levelA || targetLevelB != levelB) {
            levelStepA = (targetLevelA - levelA) / 128.0;
            levelStepB = (targetLevelB - levelB) / 128.0;
            levelRampCounter = 128;
        }
        
        dirty = false;
    }
    
    private void updateTargets()
    {
        // An inverted channel, or an unlinked one while any channel is linked, gets zero targets,
        // which silences both its main and sidechain paths.
        if (invertParam.getValue() || (owner.hasActiveChannels() && !linkParam.getValue())) {
            targetLevelB = 0.0;
            targetLevelA = 0.0;
            targetGainB = 0.0;
            targetGainA = 0.0;
        } else {
            double bias = biasParam.getValue();
            double scale = scaleParam.getValue();
            double level = levelParam.getValue();
            
            // Pan law from bias. Bias 0 gives both sides 1. Bias 0.5 gives a factor of 1 / 1.5, so
            // left is 0.5 / 1.5 ≈ 0.333 and right is 1.5 / 1.5 = 1.0. Bias -1 gives left 1 and
            // right 0.
            double absBiasPlusOne = 1 / (Math.abs(bias) + 1.0);
            double leftScale = (1 - bias);
            double rightScale = bias + 1;
            
            targetGainA = leftScale * absBiasPlusOne * scale;
            targetGainB = rightScale * absBiasPlusOne * scale;
            
            // Scale multiplies the sidechain levels only while enabled is set; the main-path gains
            // always include it.
            if (enabledParam.getValue()) {
                targetLevelA = leftScale * absBiasPlusOne * level * scale;
                targetLevelB = rightScale * absBiasPlusOne * level * scale;
            } else {
                targetLevelA = leftScale * absBiasPlusOne * level;
                targetLevelB = rightScale * absBiasPlusOne * level;
            }
        }
    }
}
