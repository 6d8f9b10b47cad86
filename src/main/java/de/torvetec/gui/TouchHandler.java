package de.torvetec.gui;

import android.view.MotionEvent;

import de.torvetec.geometry.Point;
import de.torvetec.scene.NodeFactory;
import de.torvetec.callback.EventDispatcher;
import de.torvetec.inject.Injections;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Callback from android, wraps the dispatch to the thread loop. This class is created in the android
 * thread and dispatches the touch event to the thread loop.
 */
public final class TouchHandler extends EventDispatcher {
	final Point touchPoint = new Point();
	/**
	 * -1 marks a free pointer slot.
	 */
	final int[] pointerIds = new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * Two parties: the Android thread in dispatchTouch and the posted task on the GUI thread.
	 */
	final CyclicBarrier barrier = new CyclicBarrier(2);
	private final GuiRenderer dispatcher;
	/** LOG for select and touch events. */
	static final Logger LOG = Logger.getLogger(TouchHandler.class.getName());

	public TouchHandler(GuiRenderer dispatcher) {
		super(dispatcher, Injections.getInstance(NodeFactory.class), dispatcher.getViewport());
		this.dispatcher = dispatcher;
	}
	
	public void reset() {
		dispatchShake();
	}

	/**
	 * Receive the touch event and the offset to the top, posts a task and waits
	 * until the GUI thread has handled it.
	 * 
	 * @param event
	 *          Android touch event.
	 * @param offsetY
	 *          Offset to the top.
	 */
	public void dispatchTouch(MotionEvent event, float offsetY) {
		// The Android thread is held at the barrier until the posted task has handled the event.
		dispatcher.post(new TouchDispatchTask(this, event, offsetY));
		try {
			barrier.await();
		} catch (InterruptedException e) {
			LOG.log(Level.WARNING, "Waiting in Android thread.", e);
		} catch (BrokenBarrierException e) {
			LOG.log(Level.WARNING, "Waiting in Android thread.", e);
		}
	}
}
