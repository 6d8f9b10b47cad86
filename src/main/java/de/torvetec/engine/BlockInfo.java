package de.torvetec.engine;

/**
 * Describes the block currently being processed.
 */
public final class BlockInfo {
    /**
     * Start of the current block.
     */
    private double startSeconds;
    /**
     * End of the current block.
     */
    private double endSeconds;
    private int tickFrom;
    private int tickTo;
    private int numFrames;

    /**
     * @return tick position from which processing starts
     */
    public final int getTickFrom() {
        return this.tickFrom;
    }

    /**
     * <b>Note:</b> This method is package protected to not allow modules to change this information themselves.
     *
     * @param startSeconds start of the block
     * @param endSeconds   end of the block
     * @param numFrames    number of sample frames for this block slice
     */
    final void update(double startSeconds, double endSeconds, int numFrames) {
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
        this.numFrames = numFrames;
        // Both ends are rounded up, so a block covering bars 0.0 to 0.25 spans ticks 0 to 3840.
        this.tickFrom = TickUtil.toTicks(startSeconds);
        this.tickTo = TickUtil.toTicks(endSeconds);
    }

    /**
     * @return Returns true, if tick value in an inclusive (see {@link #tickFrom} and exclusive range (see {@link #tickTo}) of this block instance.
     */
    final boolean containsTick(int tick) {
        // Half-open range: tickTo belongs to the next block.
        return this.tickFrom <= tick && tick < this.tickTo;
    }

    /**
     * @return tick position at which processing ends (exclusive)
     */
    public final int getTickTo() {
        return this.tickTo;
    }

    public final boolean isNonEmpty() {
        // Compares the raw bar bounds, not the ticks, so a tiny block can be non-empty while
        // tickFrom equals tickTo.
        return this.startSeconds < this.endSeconds;
    }

    public final int getNumFrames() {
        return this.numFrames;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(
                BlockInfo.class.getSimpleName())
                .append(" tickFrom: ")
                .append(this.tickFrom)
                .append(", tickTo: ")
                .append(this.tickTo)
                .append(", numFrames: ")
                .append(this.numFrames);
        return builder.append("]").toString();
    }
}
