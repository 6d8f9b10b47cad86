/*
 * Keeps a queue of loadables and a current one; on the current one's completion or failure, the
 * shared CompletionListener disconnects from it and makes the next queued loadable current.
 */
package de.torvetec.sequencing;

import de.torvetec.signal.Listener;

import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Logger;

public final class SequentialLoader implements Sequencer {

	final static Logger logger = Logger.getLogger(SequentialLoader.class.getName());

	final Queue<Loadable<?>> queue = new LinkedList<>();
	Loadable<?> current = null;

	final Listener<Loadable<?>> listener = new CompletionListener(this);

	public final Sequencer then(Sequencer other) {
		return new CompositeSequencer(this, other);
	}

}
