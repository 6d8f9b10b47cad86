/*
 * Fixed tick dimension settings. The constructor sets snapTicks to 3840, ticksPerPixel to 128 and
 * ticksPosition to 0, and encode writes those three ints to a DataObject under the same names.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class TicksDimensionFormat {

    public final int snapTicks;
    public final int ticksPerPixel;
    public final int ticksPosition;

    /**
     * Takes no parameters, so every instance holds the same three values; the fields are final and
     * set only here.
     */
    public TicksDimensionFormat() {
        this.ticksPerPixel = 128;
        this.ticksPosition = 0;
        this.snapTicks = 3840;
    }

    public final DataObject encode() {

        final DataObject json = Injections.getInstance(DataObject.class);
        json.putInt("snapTicks", snapTicks);
        json.putInt("ticksPerPixel", ticksPerPixel);
        json.putInt("ticksPosition", ticksPosition);
        return json;
    }

    /**
     * Always prints [TicksDimensionFormat snapTicks: 3840, ticksPerPixel: 128, ticksPosition: 0].
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TicksDimensionFormat");

        builder.append(" snapTicks: ");
        builder.append(snapTicks);
        builder.append(", ");

        builder.append("ticksPerPixel: ");
        builder.append(ticksPerPixel);
        builder.append(", ");

        builder.append("ticksPosition: ");
        builder.append(ticksPosition);

        builder.append("]");
        return builder.toString();
    }
}
