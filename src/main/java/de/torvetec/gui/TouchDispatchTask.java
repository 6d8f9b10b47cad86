/*
 * Runs on the GUI thread from the pending task queue. It maps Android pointer ids onto ten slots
 * in the handler's pointerIds array, shifts y by offsetY, and calls the handler's pointer
 * callbacks. It then meets the Android thread, blocked in dispatchTouch, at the shared two-party
 * barrier.
 */
package de.torvetec.gui;

import android.view.MotionEvent;

import java.util.concurrent.BrokenBarrierException;
import java.util.logging.Level;

/**
 * Runnable that will run the event dispatch in the right thread and not
 * overlapping with the GL update cycle.
 */
final class TouchDispatchTask implements Runnable {

	private TouchHandler owner;
	private MotionEvent event;
	private float offsetY;
	
	TouchDispatchTask(TouchHandler owner, MotionEvent event, float offsetY) {
		this.owner = owner;
		this.event = event;
		this.offsetY = offsetY;
	}
	
	@Override
	public void run() {
		int pointerIdx = event.getActionIndex();
		int pointerId = event.getPointerId(pointerIdx);

		// Find the slot of the pointer or assign a free one.
		int pointerNo = -1;
		// Looks for a slot that already holds this pointer id.
		for (int i = 0; i < 10; i++) {
			if (pointerId == owner.pointerIds[i]) {
				pointerNo = i;
				break;
			}
		}
		if (-1 == pointerNo) {
			// A new pointer takes the first free slot (-1). If all ten are taken, pointerNo stays
			// -1 and the event is not dispatched.
			for (int i = 0; i < 10; i++) {
				if (owner.pointerIds[i] == -1) {
					owner.pointerIds[i] = pointerId;
					pointerNo = i;
					break;
				}
			}
		}
		if (-1 != pointerNo) {
			owner.touchPoint.x = event.getX(pointerIdx);
			// Converts to view coordinates below the top offset.
			owner.touchPoint.y = event.getY(pointerIdx) - offsetY;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				owner.pointerDown(pointerNo, owner.touchPoint);
				break;
			case MotionEvent.ACTION_MOVE:
				int pointerCount = event.getPointerCount();
				// A move event carries every active pointer, so each one is resolved to its own
				// slot and dispatched.
				for (int p = 0; p < pointerCount; p++) {
					pointerId = event.getPointerId(p);
					owner.touchPoint.x = event.getX(p);
					owner.touchPoint.y = event.getY(p) - offsetY;
					pointerNo = -1;
					for (int i = 0; i < 10; i++) {
						if (pointerId == owner.pointerIds[i]) {
							pointerNo = i;
							break;
						}
					}
					if (-1 == pointerNo) {
						for (int i = 0; i < 10; i++) {
							if (owner.pointerIds[i] == -1) {
								owner.pointerIds[i] = pointerId;
								pointerNo = i;
								break;
							}
						}
					}
					owner.pointerMove(pointerNo, owner.touchPoint);
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
				owner.pointerMove(pointerNo, owner.touchPoint);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel ends every active pointer, so all their slots are freed.
				for (int p = 0; p < event.getPointerCount(); p++) {
					pointerId = event.getPointerId(p);
					for (int i = 0; i < 10; i++) {
						if (pointerId == owner.pointerIds[i]) {
							owner.touchPoint.x = event.getX(p);
							owner.touchPoint.y = event.getY(p) - offsetY;
							owner.pointerUp(i, owner.touchPoint);
							owner.pointerIds[i] = -1;
						}
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				owner.pointerUp(pointerNo, owner.touchPoint);
				// Frees the slot so a later pointer can reuse it.
				owner.pointerIds[pointerNo] = -1;
				break;
			default:
				break;
			}
		}
		try {
			// Reached even when no slot was found, so the waiting Android thread is released.
			owner.barrier.await();
		} catch (InterruptedException e) {
			TouchHandler.LOG
					.log(Level.WARNING, "Waiting in GUI thread.", e);
		} catch (BrokenBarrierException e) {
			TouchHandler.LOG
					.log(Level.WARNING, "Waiting in GUI thread.", e);
		}
	}
}
