package de.torvetec.engine;

/**
 * Base type for all audio streaming connectors.
 *
 * @see AudioConnection
 */
public abstract class AudioConnector extends Connector<AudioConnection> {
    /**
     * The number of frames kept in memory
     * for each of this connector's channels.
     * <p>
     * <b>Guarantees:</b> This value is constant.
     */
    protected final int numFrames;

    /**
     * Creates a connector that holds at most one connection.
     *
     * @param engine    {@code AudioEngine}
     * @param direction {@code PortType}
     */
    protected AudioConnector(AudioEngine engine, PortType direction) {
        // False means single connection, so a second non-virtual connection fails the check in
        // addConnection.
        super(engine, direction, false);
        // Fixed at 256 frames per channel, which is the same block length that AudioEngine.render
        // copies in.
        this.numFrames = 256;
    }

    /**
     * Does nothing.
     */
    @Override
    public final void process() {
    }

    @Override
    public String toString() {
        return "[" + AudioConnector.class.getSimpleName() + " numFrames: " + this.numFrames + "]";
    }
}
