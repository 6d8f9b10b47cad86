/*
 * Makes registered switches blink together. While it has any member it listens to the render
 * root's pre-draw signal; every fourth call sets all members to the same state and then flips that
 * state. The first add connects it and removing the last member disconnects it, so an empty
 * scheduler does no per-frame work.
 */
package de.torvetec.application.audiotoolsketch.layout2;

import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;
import de.torvetec.signal.Listener;

import java.util.LinkedList;

final class BlinkScheduler implements Listener
{
    private final RenderRoot                   ticker  = Injections.getInstance(RenderRoot.class);
    private final LinkedList<BlinkingSwitch> members = new LinkedList<BlinkingSwitch>();

    private int     counter = 0;
    private boolean phase   = false;

    public final void add(final BlinkingSwitch member)
    {
        // Duplicates are ignored, so each member is set once per phase.
        if(!this.members.contains(member))
        {
            if(this.members.isEmpty())
            {
                this.ticker.getPreDrawSignal().connect(this);
            }

            this.members.add(member);
        }
    }

    @Override
    public final void onValue(final Object arg)
    {
        ++this.counter;

        if(4 == this.counter)
        {
            this.counter = 0;

            for(final BlinkingSwitch member : this.members)
            {
                member.setState(this.phase);
            }

            this.phase = !this.phase;
        }
    }

    public final void remove(final BlinkingSwitch member)
    {
        if(this.members.contains(member))
        {
            this.members.remove(member);

            if(this.members.isEmpty())
            {
                this.ticker.getPreDrawSignal().disconnect(this);
            }
        }
    }
}
