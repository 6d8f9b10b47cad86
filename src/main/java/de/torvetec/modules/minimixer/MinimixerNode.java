/*
 * Builds and owns one minimixer: a mix processor, a gain processor and NUM_CHANNELS channel nodes.
 * Each channel's main output is wired to mix input i and its sidechain output to gain input i. The
 * node also keeps the set of channels whose link flag is on, which every channel's updateTargets
 * reads through hasActiveChannels to decide whether unlinked channels are muted.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.engine.AudioConnection;
import de.torvetec.engine.AudioEngine;
import de.torvetec.registry.tasks.Task;

import java.util.BitSet;

public final class MinimixerNode extends Task
{
    public static final int NUM_CHANNELS = 4;
    
    // =====================================================================
    //  Construction
    // =====================================================================

    MinimixerNode(AudioEngine engine)
    {
        super(engine);
        
        int index = 0;

        channels = new ChannelNode[NUM_CHANNELS];
        activeChannels = new BitSet(NUM_CHANNELS);
        // Two connections per channel, eight for four channels, stored in this array.
        connections = new AudioConnection[2 * NUM_CHANNELS];
        mixNode = new ChannelMixProcessor(engine);
        gainNode = new GainProcessor(this);

        for (int i = 0; i < NUM_CHANNELS; i++) {
            ChannelNode channel = new ChannelNode(this, i);
            connections[index++] = engine.getConnectionGraph()
                .createAudioConnection(channel.outputPort, mixNode.channelPorts[i]);
            connections[index++] = engine.getConnectionGraph()
                .createAudioConnection(channel.sidechainPort, gainNode.channelPorts[i]);
            channels[i] = channel;
        }
    }
   
    // =========================================================================
    //  Lifecycle
    // =========================================================================

    public final void reset()
    {
        // Resets the two processors and then every channel, each of which recomputes its targets
        // from the current linked set.
        mixNode.reset();
        gainNode.reset();
        
        for (int i = 0; i < NUM_CHANNELS; i++) {
            channels[i].reset();
        }
    }
    
    final void onChannelChanged(ChannelNode channel)
    {
        // Records the channel's link flag, then restarts ramps on every channel. Adding the first
        // linked channel or removing the last one changes the targets of all unlinked channels.
        activeChannels.set(channel.channelIndex, channel.linkParam.getValue());
        
        for (int i = 0; i < NUM_CHANNELS; i++) {
            channels[i].startRamps();
        }
    }
    
    final boolean hasActiveChannels()
    {
        return !activeChannels.isEmpty();
    } 
    
    // =========================================================================
    //  Public API 
    // =========================================================================

    public final ChannelNode[] channels;
    public final ChannelMixProcessor mixNode;
    public final GainProcessor gainNode;
    
    // =========================================================================
    //  Internal Data 
    // =========================================================================
    
    private final BitSet activeChannels;
    private final AudioConnection[] connections;
}
