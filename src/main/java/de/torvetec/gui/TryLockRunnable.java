package de.torvetec.gui;

import java.util.concurrent.TimeUnit;

/**
 * Tries to take the render root's GL lock before executing a runnable,
 * otherwise queues it with the pending tasks.
 */
final class TryLockRunnable implements Runnable {

	private GuiRenderer owner;
	private Runnable task;
	
	TryLockRunnable(GuiRenderer owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public void run() {
		try {
			// A zero timeout means the executor thread never waits for a frame.
			if (owner.glLock.tryLock(0, TimeUnit.SECONDS)) {
				try {
					task.run();
				} finally {
					owner.glLock.unlock();
				}
			} else {
				// Run the task with the pending tasks of the next frame.
				owner.pendingTasks.add(task);
			}
		} catch (InterruptedException e) {
			// An interrupt is treated like a busy lock, so the task still runs with the next
			// frame.
			owner.pendingTasks.add(task);
		}
	}
}
