/*
 * Runnable that loads the stored settings into the controller's project, which must be non-null,
 * and then pauses the selector when one is present.
 */
package de.torvetec.application.audiotoolsketch;

final class ParamsApplyTask implements Runnable {
	private SketchController controller;
	
	private SketchSettings params;
	
	ParamsApplyTask(SketchController controller, SketchSettings params) {
		this.controller = controller;
		
		this.params = params;
	}
	
	@Override
	public final void run() {
		assert this.controller.project != null;
		
		this.controller.project.load(this.params);
		
		if (this.controller.selector != null) {
			this.controller.selector.pause();
		}
	}
}
