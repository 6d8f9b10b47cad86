/*
 * Restores a minimixer's parameters from a MinimixerFormat. The mix processor's gain comes from
 * slot 0 of the processor call, and the gain processor's modulated flag and gain from slots 0 and
 * 1 of the aux call. Each channel's six parameters come from that channel's call, in the same slot
 * layout MinimixerDescriptor writes.
 */
package de.torvetec.modules.minimixer;

import de.torvetec.format.ArgSpec;
import de.torvetec.format.Call;
import de.torvetec.format.MinimixerFormat;
import de.torvetec.registry.tasks.Task;
import de.torvetec.registry.tasks.TaskHandler;

public final class MinimixerBinder extends TaskHandler
{
    private static final MinimixerBinder INSTANCE = new MinimixerBinder();
    
    public static MinimixerBinder getInstance()
    {
        return INSTANCE;
    }
    
    @Override
    protected final void execute(Task task, ArgSpec spec)
    {
        // The casts throw ClassCastException if handed another task or format type.
        MinimixerNode node = (MinimixerNode)task;
        MinimixerFormat format = (MinimixerFormat)spec;
        Call call;
        
        readDouble(node.mixNode.gainParam, format.processor, 0);
    
        readBoolean(node.gainNode.modulated, format.aux, 0);
        readDouble(node.gainNode.gainParam, format.aux, 1);

        // Expects format.channels to hold at least NUM_CHANNELS calls, in channel order.
        for (int i = 0; i < MinimixerNode.NUM_CHANNELS; i++) {
            ChannelNode channel = node.channels[i];
            call = format.channels[i];
            
            readBoolean(channel.invertParam, call, 0);
            readBoolean(channel.linkParam, call, 1);
            readDouble(channel.biasParam, call, 2);
            readBoolean(channel.enabledParam, call, 3);
            readDouble(channel.levelParam, call, 4);
            readDouble(channel.scaleParam, call, 5);
        }
    }
}
