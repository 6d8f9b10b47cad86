/*
 * Scheduler callback for GuiTimer. Each tick posts stopAction, whose task emits startListeners,
 * when the root is rendering. It then counts the tick. When the count reaches repeatCount, it
 * cancels scheduling and posts startAction, whose task emits stopListeners.
 */
package de.torvetec.gui;

import java.util.TimerTask;

/** Task that is run by the scheduler on each tick. */
final class TimerTick extends TimerTask {

	private GuiTimer timer;
	
	TimerTick(GuiTimer node) {
		this.timer = node;
	}
	
	@Override
	public void run() {
		if (this.timer.node.isRendering()) {
			this.timer.node.post(timer.stopAction);
		}
		int increment = this.timer.tickCount.incrementAndGet();
		// The count starts at 1, so a repeatCount of 0 never matches and the timer runs on. With
		// 3, the third tick ends it.
		if (increment == this.timer.repeatCount) {
			this.timer.cancelTask();
			if (this.timer.node.isRendering()) {
				this.timer.node.post(timer.startAction);
			}
		}
	}
}
