package de.torvetec.engine;

/**
 * Keeps track of start and end tick position and indicate if it should be used.
 *
 * @see #getStart()
 * @see #setStart(int)
 * @see #isEnabled()
 * @see #getEnd()
 * @see #setEnd(int)
 */
public final class TickPosition {
    private int start = 0;
    /**
     * 3840 ticks is a quarter of the 15360 ticks per bar.
     */
    private int end = 3840;
    private boolean enabled = false;

    public final int getStart() {
        return start;
    }

    public final void setStart(int start) {
        this.start = start;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getEnd() {
        return end;
    }

    public final void setEnd(int end) {
        this.end = end;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * @return start value in bars.
     */
    public final double getStartSeconds() {
        // Divides by 15360 ticks per bar, so the result is in bars despite the name; for example
        // 7680 gives 0.5.
        return this.start / 15360.0;
    }

    /**
     * @return end value in bars.
     */
    public final double getEndSeconds() {
        return this.end / 15360.0;
    }
}
