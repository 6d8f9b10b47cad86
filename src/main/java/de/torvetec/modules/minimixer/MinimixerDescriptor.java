/*
 * Serializes a minimixer into a MinimixerFormat. It builds one call for the mix processor's gain
 * and one for the gain processor's modulated flag and gain. Each channel then gets a call holding
 * invert, link, bias, enabled, level and scale in slots 0 to 5. The slot numbers must stay in step
 * with MinimixerBinder, which reads the same positions.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.format.Call;
import de.torvetec.format.MinimixerFormat;
import de.torvetec.registry.tasks.ArgsBuilder;
import de.torvetec.registry.tasks.CallFactory;

public final class MinimixerDescriptor extends CallFactory<MinimixerNode, MinimixerFormat>
{
    private static final MinimixerDescriptor INSTANCE = new MinimixerDescriptor();

    // =========================================================================
    //  Tree Building API 
    // =========================================================================

    public static MinimixerFormat buildMinimixer(MinimixerNode node)
    {
        String id = node.id;
        
        ArgsBuilder argsBuilder = new ArgsBuilder();
        Call gain = createCall(node.mixNode, argsBuilder
            .addDouble(node.mixNode.gainParam, 0)
            .build());
            
        Call master = createCall(node.gainNode, argsBuilder
            .addBoolean(node.gainNode.modulated, 0)
            .addDouble(node.gainNode.gainParam, 1)
            .build());
        
        // Channel calls are kept in channel index order so the binder can pair format.channels[i]
        // with channels[i].
        Call[] channels = new Call[MinimixerNode.NUM_CHANNELS];
        
        for (int i = 0; i < MinimixerNode.NUM_CHANNELS; i++) {
            ChannelNode channel = node.channels[i];
            channels[i] = createCall(channel, argsBuilder
                .addBoolean(channel.invertParam, 0)
                .addBoolean(channel.linkParam, 1)
                .addDouble(channel.biasParam, 2)
                .addBoolean(channel.enabledParam, 3)
                .addDouble(channel.levelParam, 4)
                .addDouble(channel.scaleParam, 5)
                .build());
        }
        
        // The gain, master and per-channel calls are passed in that order, along with the node id
        // and the label "Minimixer".
        return new MinimixerFormat(id, "Minimixer", gain, master, channels);
    }
}
