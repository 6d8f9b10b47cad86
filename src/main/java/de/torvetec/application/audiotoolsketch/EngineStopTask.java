/*
 * Runnable that resets the controller's project, which must be non-null, and then pauses the
 * selector if one exists.
 */
package de.torvetec.application.audiotoolsketch;

final class EngineStopTask implements Runnable {
	private SketchController controller;
	
	EngineStopTask(SketchController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		assert this.controller.project != null;
		
		this.controller.project.reset();
		
		if (this.controller.selector != null) {
			this.controller.selector.pause();
		}
	}
}
