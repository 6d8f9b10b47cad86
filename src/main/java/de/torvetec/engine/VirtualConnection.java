package de.torvetec.engine;

/**
 * A virtual connection is a graph only connection.
 * <p>
 * Virtual connections are not counted by {@link Connector#isConnected()}.
 *
 * @param <O> Type of the output
 * @param <I> Type of the input
 */
public final class VirtualConnection<O extends Processor & OutputPort, I extends Processor & Endpoint>
        extends Connection<O, I> {
    /**
     * Creates a new {@code VirtualConnection} between output and input
     *
     * @param output {@code Processor & OutputPort}
     * @param input  {@code Processor & Endpoint}
     */
    public VirtualConnection(O output, I input, boolean processing) {
        // Whether this connection is processed depends on the flag passed in. Being a
        // VirtualConnection is what keeps it out of the connector's count.
        super(output, input, processing);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(
                VirtualConnection.class.getSimpleName())
                .append(" virtual: ").append(this.isVirtual())
                .append(", ")
                .append(this.output)
                .append(" -> ")
                .append(this.input);
        return builder.append("]").toString();
    }
}
