/*
 * Forwards each engine change signal to its owning AudioProcessor, passing the frame count of the
 * engine's current block as the sample count.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.engine.AudioEngine;
import de.torvetec.signal.Listener;

final class AudioEventListener implements Listener<AudioEngine>
{
    private AudioProcessor owner;

    AudioEventListener(final AudioProcessor owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public final void onValue(final AudioEngine source)
    {
        this.owner.processSamples(source.block.getNumFrames());
    }
}
