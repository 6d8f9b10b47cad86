/*
 * Restores a delay node from its serialized form by reading each slot back into the DelayLine
 * parameters, in the order DelayDescriptor writes them.
 */
package de.torvetec.delay.impl;

import de.torvetec.format.ArgSpec;
import de.torvetec.format.StompboxDelayModelFormat;
import de.torvetec.registry.tasks.Task;
import de.torvetec.registry.tasks.TaskHandler;

public final class DelayRenderer extends TaskHandler {

    private static final DelayRenderer INSTANCE = new DelayRenderer();

    public static DelayRenderer getInstance() {
        return INSTANCE;
    }

    @Override
    protected final void execute(Task task, ArgSpec argSpec) {
        // These casts throw ClassCastException when given any other task or argument type.
        final DelayNode n = (DelayNode) task; final StompboxDelayModelFormat s = (StompboxDelayModelFormat) argSpec;
        final DelayLine p = (DelayLine) n.processor;
        readBoolean(p.pingPongParam,s.processor,0);
        readInt(p.beats,s.processor);
        readDouble(p.beatDivision,s.processor,2);
        readDouble(p.feedback,s.processor,3);
        readDouble(p.mix,s.processor,4);
    }
}
