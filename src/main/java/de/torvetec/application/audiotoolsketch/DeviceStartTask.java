/*
 * Runnable that switches the given clock off, resets its position and then marks the audio engine
 * pending, always in that order.
 */
package de.torvetec.application.audiotoolsketch;

final class DeviceStartTask implements Runnable {
	private SketchController controller;
	
	private de.torvetec.engine.Clock params;
	private de.torvetec.engine.AudioEngine engine;
	
	DeviceStartTask(SketchController controller,
			de.torvetec.engine.Clock params, de.torvetec.engine.AudioEngine engine) {
		this.controller = controller;
		
		this.params = params;
		this.engine = engine;
	}

	@Override
	public final void run() {
		this.params.enabled.setValue(false);
		this.params.resetPosition();
		
		this.engine.markPending();
	}
}
