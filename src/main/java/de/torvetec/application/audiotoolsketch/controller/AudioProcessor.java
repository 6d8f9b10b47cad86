package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.engine.AudioBuffer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.inject.Injections;
import de.torvetec.scene.Node;
import de.torvetec.scene.NodeFactory;
import de.torvetec.signal.Listener;

/**
 * Base for meters: processSamples runs on each ready buffer, onTick on each tick of the shared
 * ticker.
 */
public abstract class AudioProcessor
{
    /**
     * One ticker node is shared by every processor.
     */
    private static final Node      ticker        = Injections.getInstance(NodeFactory.class).createNode(25, 0);

    private final Listener<Node> frameListener = new TickListener(this);
    private final Listener<AudioEngine>   levelListener = new AudioEventListener(this);

    private final AudioEngine     source;
    private final AudioBuffer    bufferInfo;

    protected AudioProcessor(final AudioEngine source, final AudioBuffer bufferInfo)
    {
        super();

        this.source = source;
        this.bufferInfo = bufferInfo;

        // Both listeners are added in the constructor and this class never removes them.
        ticker.getChildren().addListener(this.frameListener);
        source.changeSignal.connect(this.levelListener);

        // The shared ticker is started by the first processor.
        if(!ticker.isRunning())
        {
            ticker.start();
        }
    }

    protected abstract void processSamples(int sampleCount);

    protected abstract void onTick();

    protected final AudioBuffer getBufferInfo()
    {
        return this.bufferInfo;
    }
}
