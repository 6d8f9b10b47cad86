package de.torvetec.j.pattern;

import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.Event;
import de.torvetec.engine.EventBlockProcessor;
import de.torvetec.engine.TimeEventConnection;
import de.torvetec.engine.TimeSignatureEvent;
import de.torvetec.signal.Signal;

/**
 * Tracks which tickable of a pattern list is current and switches it on
 * pattern start, pattern stop and time signature events.
 * 
 * @param <T> The tickable type.
 */
public abstract class PatternTrack<T extends Tickable> extends
		EventBlockProcessor {

	/**
	 * This signal reports when patterns have been changed to a new pattern.
	 */
	public Signal<PatternTrack<T>> observers = new Signal<>();

	/**
	 * Active time offset in this track.
	 */
	protected int timeOffset = 0;

	/**
	 * The current tickable object.
	 */
	private T current;

	/**
	 * The tickable to switch to after the beat event.
	 */
	private T pending;

	/**
	 * The list of known tickable objects.
	 */
	private PatternList<T> pattern;

	/**
	 * The time connection.
	 */
	private TimeEventConnection timer;

	/**
	 * Creates a pattern track.
	 * 
	 * @param context
	 *            The model.
	 * @param list
	 *            The patterns to process.
	 */
	protected PatternTrack(final AudioEngine context, final PatternList<T> list) {
		super(context);
		pattern = list;
		timer = context.connectSignatureClock(this);
	}

	/**
	 * Switches to the pattern selected by parameter index. The switch is
	 * processed immediately; it does not wait for the next beat to be carried
	 * out.
	 * 
	 * @param index
	 *            Switch to the pattern index.
	 */
	public final void seekTo(final int index) {
		// A direct seek drops any switch waiting for the next bar.
		pending = null;
		current = pattern.get(index);
		observers.emit(this);
	}

	@Override
	protected final void processRange(final int currentPosition,
			final int nextPosition) {

		// Nothing is emitted while no pattern is current, e.g. after a stop event or clear.
		if (current != null) {
			emit(current, currentPosition, nextPosition);
		}
	}

	@Override
	protected void onEvent(final Event event) {

		// Exact class checks are used, so subclasses of these events are not handled here.
		if (event.getClass() == TimeEventPatternStart.class) {
			final TimeEventPatternStart start = (TimeEventPatternStart) event;

			pending = null;
			current = pattern.get(start.patternIndex);
			// Steps of the new pattern are counted from the base position carried by the start
			// event.
			timeOffset = start.basePosition;

			observers.emit(this);

		} else if (event.getClass() == TimeEventPatternStop.class) {

			pending = null;
			current = null;
			// Resetting the offset keeps a later seek from running on the grid of the stopped
			// pattern.
			timeOffset = 0;

			observers.emit(this);

		} else if (event.getClass() == TimeSignatureEvent.class) {

			final TimeSignatureEvent beat = (TimeSignatureEvent) event;
			// A pending switch is carried out only on beat 0, the start of a bar, and only if it
			// changes the pattern.
			if (pending == null || current == pending) {
				return;
			}
			if (beat.getBeat() != 0) {
				return;
			}

			current = pending;
			pending = null;

			observers.emit(this);
		}
	}

	/**
	 * Processes the given tick range for the current item.
	 * 
	 * @param track
	 *            The current item.
	 * @param position
	 *            The song position.
	 * @param nextPosition
	 *            The next song position.
	 */
	protected abstract void emit(final T track, final int position,
			final int nextPosition);

	/**
	 * Selects the pattern at the given index. While the transport is playing
	 * the switch happens on the next time signature event at beat 0;
	 * otherwise it happens immediately.
	 * 
	 * @param index
	 *            The index of the tickable.
	 */
	public final void scheduleSeek(final int index) {
		// While playing, a later call replaces an earlier pending index that has not been switched
		// to yet.
		if (transport.enabled.getValue()) {
			pending = pattern.get(index);
		} else {
			seekTo(index);
		}
	}

	@Override
	public final void start() {
		super.start();
		// Starting always selects the first pattern, so the list must not be empty.
		seekTo(0);
	}

	/**
	 * Clears the current state set.
	 */
	public final void clear() {
		pending = null;
		current = null;
		observers.emit(this);
	}

	/**
	 * Return the current pattern.
	 * 
	 * @return A pattern.
	 */
	public final T getCurrent() {
		return current;
	}

	/**
	 * Returns the index of the current tickable.
	 * 
	 * @return An index from 0 to n or -1 if there is no current tickable.
	 */
	public final int getCurrentIndex() {
		// Runs a linear search of the pattern list.
		return current == null ? -1 : pattern.indexOf(current);
	}
}
