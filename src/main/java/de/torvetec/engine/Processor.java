package de.torvetec.engine;

import de.torvetec.graph.SimpleVertex;

/**
 * Base type for all audio processing definitions.
 */
public abstract class Processor {
    /**
     * Graph vertex wrapping this processor.
     */
    final SimpleVertex<Processor> owner = new SimpleVertex<Processor>(this);

    /**
     * Called on each processor while a block is rendered.
     */
    public abstract void process();

    /**
     * Resets all internal state.
     */
    public abstract void reset();
}
