package de.torvetec.gui;

/**
 * Task that emits the timer's completion signal.
 */
final class TimerStopTask implements Runnable {

	private GuiTimer timer;
	
	TimerStopTask(GuiTimer timer) {
		this.timer = timer;
	}
	
	/** @see java.lang.Runnable#run() */
	@Override
	public void run() {
		// Runs on the GUI thread after being posted to the render root.
		timer.stopListeners.emit(timer);
	}
}
