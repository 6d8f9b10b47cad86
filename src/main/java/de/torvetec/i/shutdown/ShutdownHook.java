package de.torvetec.i.shutdown;

import de.torvetec.sequencing.Action;
import de.torvetec.sequencing.SequentialLoader;
import de.torvetec.sequencing.Sequencer;

/**
 * Action that marks the application as stopped when run.
 *
 * @see #stopped
 */
public final class ShutdownHook implements Action {
    /**
     * Set once this hook has run.
     */
    private static volatile boolean stopped = false;

    private final Sequencer primaryCache = new SequentialLoader().then(new SequentialLoader());
    private final Sequencer secondaryCache = new SequentialLoader();

    @Override
    public final void run() {
        // The flag is static, so running any instance marks the whole application as stopped, and
        // it is never cleared again.
        ShutdownHook.stopped = true;
    }
}
