package de.torvetec.engine;

/**
 * Connection carrying time events from a {@link TimeEventOutput} to a {@link TimeEventInput}.
 */
public final class TimeEventConnection extends Connection<TimeEventOutput, TimeEventInput> {
    /**
     * Creates new {@link TimeEventConnection} connection.
     *
     * @param out {@code TimeEventOutput}
     * @param in  {@code TimeEventInput}
     */
    public TimeEventConnection(TimeEventOutput out, TimeEventInput in) {
        // Passes the processing flag as true for every time connection.
        super(out, in, true);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(TimeEventConnection.class.getSimpleName()).append(" virtual: ")
                .append(this.isVirtual())
                .append(", ").append(this.output).append(" -> ").append(this.input);
        return builder.append("]").toString();
    }
}
