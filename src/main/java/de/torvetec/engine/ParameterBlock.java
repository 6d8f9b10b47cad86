package de.torvetec.engine;

/**
 * Base type for parameter and automation sources.
 */
public abstract class ParameterBlock extends Module {
    /**
     * Creates a block without an {@link AudioEngine}.
     */
    protected ParameterBlock() {
        // Passes a null engine, so a block created this way has no engine to use.
        super(null);
    }
}
