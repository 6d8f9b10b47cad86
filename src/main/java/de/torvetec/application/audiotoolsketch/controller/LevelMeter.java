/*
 * Shows a level on a KnobGroup. Levels at or below 0.005 hide the upper, middle and lower nodes;
 * higher levels show them and move the ring and upper node by a height scaled from the middle
 * node's height.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.application.audiotoolsketch.layout2.KnobGroup;

public final class LevelMeter
{
    private final KnobGroup layout;

    /**
     * Tracks visibility so the three nodes are toggled only when switching between hidden and
     * shown.
     */
    private boolean  active;
    private final double scale;
    private final double offset;

    private LevelMeter(final KnobGroup layout)
    {
        super();

        this.layout = layout;
        this.active = true;

        this.scale  = this.layout.middle.getHeight();
        this.offset = this.layout.lower.getY() - this.layout.upper.getHeight();
    }

    public static LevelMeter bind(final KnobGroup layout)
    {
        return new LevelMeter(layout);
    }

    public final void setLevel(final double level)
    {
        if(0.005 >= level)
        {
            if(this.active)
            {
                this.layout.upper.setVisible(false);
                this.layout.middle.setVisible(false);
                this.layout.lower.setVisible(false);

                this.active = false;
            }
        }
        else
        {
            if(!this.active)
            {
                this.layout.upper.setVisible(true);
                this.layout.middle.setVisible(true);
                this.layout.lower.setVisible(true);

                this.active = true;
            }

            // Example: scale 200 and level 0.5 give height 100, putting the ring at 100 and upper
            // at offset minus 100.
            final double height = Math.round(this.scale * level);
            this.layout.ring.setY((float)(this.scale - height));
            this.layout.upper.setY((float)(this.offset - height));
        }
    }
}
