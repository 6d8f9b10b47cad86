package de.torvetec.gui;

import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.Node;
import de.torvetec.signal.Signal;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** Timer whose events are posted to the GUI thread. */
final class GuiTimer implements Node {

	/** Executor thread for timers. */
	private static final Timer SCHEDULER = new Timer(true);
	
	/** Is the timer currently running? */
	private final AtomicBoolean running = new AtomicBoolean(false);
	/** Number of ticks since the last clear. */
	final AtomicInteger tickCount = new AtomicInteger(0);
	/** Tick interval (can be changed at runtime, automatically restarts). */
	private final AtomicInteger delay;
	/** Task scheduled for wake. */
	private TimerTask task;
	
	/** Number of times triggered before the scheduling thread is cancelled. 0 Loops infinitely. */
	final int repeatCount;
	/** Render root the events are posted to. */
	final RenderRoot node;
	
	final Signal<Node> startListeners = new Signal<Node>();
	final Signal<Node> stopListeners = new Signal<Node>();
	final Runnable startAction = new TimerStopTask(this);
	final Runnable stopAction = new TimerStartTask(this);
	
	public GuiTimer(RenderRoot node, int delay, int repeatCount) {
		this.delay = new AtomicInteger(delay);
		this.repeatCount = repeatCount;
		this.node = node;
	}
	
	/** Cancels the scheduled task after the last tick. */
	final synchronized void cancelTask() {
		// Called from the scheduler thread after the last tick, and synchronized with reset and
		// refresh.
		assert task != null;
		task.cancel();
		task = null;
		running.set(false);
	}
	
	@Override
	public final synchronized void clear() {
		if (running.get()) {
			reset();
		}
		tickCount.set(0);
	}

	@Override
	public void setFrame(int newDelay) {
		// getAndSet swaps the value atomically, and only a real change restarts a running timer.
		if (newDelay != delay.getAndSet(newDelay)) {
			boolean wasRunning = running.get();
			// Do reset and refresh as one atomic operation
			if (wasRunning) {
				synchronized (this) {
					reset();
					refresh();
				}
			}
		}
	}

	@Override
	public final synchronized void refresh() {
		if (!running.get()) {
			if (repeatCount != 0 && tickCount.get() > repeatCount) {
				node.post(startAction);
			} else {
				assert task == null;
				task = new TimerTick(this);
				running.set(true);
				// Fixed-delay schedule: the first tick comes after one delay, and later ticks
				// follow at the same interval.
				SCHEDULER.schedule(task, delay.get(), delay.get());
			}
		}
	}

	@Override
	public final synchronized void reset() {
		if (running.get()) {
			assert task != null;
			task.cancel();
			task = null;
			running.set(false);
		}
	}

	@Override
	public final void rewind() {
		clear();
		refresh();
	}

	@Override
	public final boolean isEnabled() {
		return running.get();
	}

	@Override
	public final Signal<Node> getChildren() {
		return startListeners;
	}

	@Override
	public final Signal<Node> getSiblings() {
		return stopListeners;
	}
	
	@Override
	public String toString() {
		return "[GUITimer running: " + running.get() + ", delay: " + delay.get() + " repeatCount: " + repeatCount + ", currentCount: " + tickCount.get() + "]";
	}
}
