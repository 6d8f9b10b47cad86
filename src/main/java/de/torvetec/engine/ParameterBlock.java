package de.torvetec.engine;

/**
 * Base type for parameter and automation sources.
 */
public abstract class ParameterBlock extends Module {
    /**
     * Creates a block on the given {@link AudioEngine}.
     */
    protected ParameterBlock(AudioEngine engine) {
        super(engine);
    }
}
