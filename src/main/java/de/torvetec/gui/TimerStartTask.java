package de.torvetec.gui;

/** Task that emits the timer's tick signal. */
final class TimerStartTask implements Runnable {

	private GuiTimer timer;
	
	TimerStartTask(GuiTimer timer) {
		this.timer = timer;
	}
	
	@Override
	public void run() {
		// Runs on the GUI thread after being posted to the render root.
		timer.startListeners.emit(timer);
	}
}
