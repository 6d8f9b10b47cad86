package de.torvetec.gui;

/** A task that runs a runnable in locked state. */
final class LockedRunnable implements Runnable {

	private GuiRenderer owner;
	private Runnable task;
	
	LockedRunnable(GuiRenderer owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}
	
	@Override
	public void run() {
		// Blocks until any frame in progress has finished.
		this.owner.glLock.lock();
		try {
			task.run();
		} finally {
			this.owner.glLock.unlock();
		}
	}
}
