/*
 * Runnable that passes its stored mode to the controller's selector. The selector is read when run
 * executes, and nothing happens if it is null.
 */
package de.torvetec.application.audiotoolsketch;

final class EngineNotifyTask implements Runnable {
	private SketchController controller;
	
	private SketchMode event;
	
	EngineNotifyTask(SketchController controller, SketchMode event) {
		this.controller = controller;
		
		this.event = event;
	}
	
	@Override
	public final void run() {
		if (this.controller.selector != null) {
			this.controller.selector.setMode(this.event);
		}
	}
}
