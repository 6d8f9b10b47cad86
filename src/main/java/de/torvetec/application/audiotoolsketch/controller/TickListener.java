/*
 * Forwards each signal from the shared ticker node to its owning AudioProcessor's onTick, ignoring
 * the node passed in.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.scene.Node;
import de.torvetec.signal.Listener;

final class TickListener implements Listener<Node>
{
    private AudioProcessor owner;

    TickListener(final AudioProcessor owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public final void onValue(final Node source)
    {
        this.owner.onTick();
    }
}
