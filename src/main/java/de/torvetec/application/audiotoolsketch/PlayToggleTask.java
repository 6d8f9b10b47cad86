/*
 * Runnable that flips the project clock's enabled flag and does nothing when there is no project.
 * When turning the clock off (enabled true, so value false), it resets the position before it
 * writes false.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.engine.Clock;
import de.torvetec.observable.ObservableField;

final class PlayToggleTask implements Runnable {
	private SketchController controller;
	
	PlayToggleTask(SketchController controller) { this.controller = controller; }
	
	@Override
	public final void run() {
		if (this.controller.project != null) {
			Clock clock = this.controller.project.engine.getClock();
			
			ObservableField<Boolean> state = clock.enabled;
			
			// getValue returns a Boolean, so a null value throws NullPointerException when it is
			// unboxed here.
			final boolean value = (!state.getValue() ? true : false);
			
			if (!value) {
				clock.resetPosition();
			}
			
			state.setValue(value);
		}
	}
}
