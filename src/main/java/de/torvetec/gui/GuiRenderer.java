package de.torvetec.gui;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import de.torvetec.scene.RenderRoot;
import de.torvetec.callback.PointSource;
import de.torvetec.scene.node.Container;
import de.torvetec.pool.ObjectManager;
import de.torvetec.signal.Signal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * An implementation of the platform independent API <code>RenderRoot</code> for
 * Android views. Pending tasks and frame callbacks are run while holding the
 * GL lock.
 */
public final class GuiRenderer implements RenderRoot {
	/** Task that needs to be run on the GUI thread, accessed from other threads or the thread loop. */
	final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<Runnable>();
	/** Whether the GUI is running, read from other threads. */
	private volatile boolean running = true;
	/** The LOG of this class. */
	private static final Logger LOG = Logger.getLogger(GuiRenderer.class.getName());
	private final ObjectManager frameTimer = new ObjectManager();
	/** Root of the actual renderable tree. */
	Root root = new Root();
	/** Adapter for handling openGL callbacks from the Android view. */
	private final SceneRenderer rendererAdapter;
	/** Adapter for converting Android touch events into our own event model. */
	private final TouchHandler touchHandler;
	/** Runs tasks posted to the front of the queue, shared by all views. */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	/** List of all registered roots. */
	private ArrayList<Root> roots = new ArrayList<Root>(1);
	/**
	 * Lock that is held during a frame and while running tasks, so that tasks
	 * never overlap with the GL calls.
	 */
	final ReentrantLock glLock = new ReentrantLock();
	/** Emitted before a frame is drawn. */
	private final Signal<RenderRoot> updateListeners = new Signal<RenderRoot>();
	/** Emitted at the end of a frame. */
	private final Signal<RenderRoot> drawListeners = new Signal<RenderRoot>();
	private final Signal<RenderRoot> pauseListeners = new Signal<RenderRoot>();

	/**
	 * Creates a container for a GUI tree, connected to a GLSurfaceView.
	 */
	public GuiRenderer() {
		// The default root goes into the list before the adapters, which are handed this renderer,
		// are built.
		roots.add(root);
		this.rendererAdapter = new SceneRenderer(this);
		this.touchHandler = new TouchHandler(this);
	}

	/** Execute all pending tasks on the queue in the right thread. */
	private void runPendingTasks() {
		// A task is removed only after it has run, so one that throws stays queued and runs again
		// on the next pass. Tasks added during the pass may or may not run in it, because this
		// iterator is weakly consistent.
		for (Iterator<Runnable> iterator = pendingTasks.iterator(); iterator.hasNext();) {
			iterator.next().run();
			iterator.remove();
		}
	}

	@Override
	public final void run() {
	}

	/**
	 * Post a runnable to this hierarchy.
	 * 
	 * @param task
	 *          Task to be run on the GUI thread as soon as no GL calls are issued.
	 */
	@Override
	public final void post(Runnable task) {
		// A task posted while not running is still queued; the only effect is a warning.
		if (!running) {
			LOG.warning("GUI is not running ...");
		}
		pendingTasks.add(task);
	}

	/**
	 * Get the renderer that the view can register to.
	 * @return Android callback implementation for view.
	 */
	public final GLSurfaceView.Renderer getRenderer() {
		return rendererAdapter;
	}

	/**
	 * Runs a task on the shared executor, directly if the GL lock is free,
	 * otherwise with the pending tasks of the next frame.
	 */
	@Override
	public final void postAtFrontOfQueue(Runnable runnable) {
		if (!running) {
			EXECUTOR.execute(new LockedRunnable(this, runnable));
		}
		EXECUTOR.execute(new TryLockRunnable(this, runnable));
	}

	/** Is the thread loop running. */
	@Override
	public final boolean isRendering() {
		return running;
	}

	/** Dispatches a touch event to the GUI thread and waits for it. */
	public final void dispatchTouch(MotionEvent touchEvent, float topMargin) {
		touchHandler.dispatchTouch(touchEvent, topMargin);
	}

	@Override
	public final Container getViewport() {
		return root;
	}

	@Override
	public final Signal<RenderRoot> getPreDrawSignal() {
		return updateListeners;
	}

	@Override
	public final Signal<RenderRoot> getPostDrawSignal() {
		return drawListeners;
	}

	@Override
	public final int getWidth() {
		return rendererAdapter.width;
	}

	@Override
	public final int getHeight() {
		return rendererAdapter.height;
	}

	@Override
	public final PointSource getState() {
		return touchHandler;
	}

	/** Remove all pending GUI thread updates. */
	public final void clearPending() {
		// Taking the GL lock makes the clear wait for a frame in progress, so it never drops tasks
		// in the middle of a pass.
		try {
			glLock.lock();
			pendingTasks.clear();
		} finally {
			glLock.unlock();
		}
	}

	/** Lock the GL before processing the frame updates. */
	final void lockAndUpdate() {
		// This lock is released only in unlockAndDraw. Both calls must run on the same thread,
		// because a ReentrantLock is owned by the thread that took it.
		glLock.lock();
		runPendingTasks();
		updateListeners.emit(this);
	}

	/** Finish the frame and unlock the GL. */
	final void unlockAndDraw() {
		drawListeners.emit(this);
		frameTimer.sweep();
		// Tasks posted during update or draw run before the lock is released, not a whole frame
		// later.
		runPendingTasks();
		glLock.unlock();
	}
}
