package de.torvetec.engine;

/**
 * Tick conversion.
 */
public final class TickUtil {
    private TickUtil() {
    }

    /**
     * Returns the tick value of the specified position, rounded up.
     *
     * @param beats position
     * @return tick position
     */
    public static int toTicks(double beats) {
        // Rounds up, so 0.00001 bar gives 1 tick, not 0.
        return (int) Math.ceil(15360.0 * beats);
    }
}
