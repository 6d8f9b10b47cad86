/*
 * A Sequencer holding two sequencers, the receiver and argument of SequentialLoader.then, along
 * with its own logger.
 */
package de.torvetec.sequencing;

import java.util.logging.Logger;

public final class CompositeSequencer implements Sequencer {

	private final Logger logger = Logger.getLogger(CompositeSequencer.class.getName());
	private final Sequencer S1;
	private final Sequencer S2;

	public CompositeSequencer(Sequencer S1, Sequencer S2) {
		this.S1 = S1;
		this.S2 = S2;
	}

}
