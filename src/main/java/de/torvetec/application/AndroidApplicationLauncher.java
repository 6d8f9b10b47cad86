package de.torvetec.application;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import de.torvetec.audio.driver.AudioDriver;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.data.DataParser;
import de.torvetec.data.json.JsonArrayFactory;
import de.torvetec.data.json.JsonObjectFactory;
import de.torvetec.data.json.JsonParser;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.functional.Platform;
import de.torvetec.functional.PlatformRegistry;
import de.torvetec.scene.NodeFactory;
import de.torvetec.scene.RenderRoot;
import de.torvetec.gui.GuiRenderer;
import de.torvetec.gui.Layer;
import de.torvetec.gui.TextureRegionFactory;
import de.torvetec.gui.TimerFactory;
import de.torvetec.gui.TintedImage;
import de.torvetec.gui.TouchHandler;
import de.torvetec.scene.node.NodeGroup;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.sequencing.Action;
import de.torvetec.i.shutdown.ShutdownHook;
import de.torvetec.storage.Persistable;
import de.torvetec.storage.file.FileStorage;

import java.util.logging.Logger;

/**
 * Skeletal application managed by the Android Activity manager.
 * @param <A> the type of application implementation that should be
 *            launched by this activity.
 */
public abstract class AndroidApplicationLauncher<A extends ApplicationCallbacks>
    extends Activity implements GestureDetector.OnGestureListener {

  /** Holder of the current application instance,
   *  that is, the one launched by this particular activity. */
  static ApplicationCallbacks application = null;

  /** Logger for information and error messages. */
  static final Logger logger =
      Logger.getLogger(AndroidApplicationLauncher.class.getName());

  /** Holder of the rendering engine instance. */
  private static GuiRenderer engine = null;
  /** Flag that indicates whether the application has been created
   *  by this process. */
  private static boolean firstLaunch = false;

  /** The gesture detector that receives the touch events of the activity. */
  private GestureDetector gestureDetector = null;

  /** The OpenGL view in which the rendering engine displays the application. */
  private GLSurfaceView glView = null;

  /** The current offset of the GL surface origin and the touch events
   *  received from the Android framework. */
  volatile float yOffset = 0f;

  /** A thread used to open the audio driver with a delay. */
  private Thread delayedStartThread = null;

  /**
   * Creates the instance of the application that is launched by this activity.
   * @return the application instance.
   */
  protected abstract A createApplication();

  /**
   * Returns the callbacks of the current application instance,
   * that is, the one launched by this particular activity.
   * @throws NullPointerException if the application has not been
   *                              created yet.
   * @return the callbacks.
   */
  public static ApplicationCallbacks requireApplication() {
    if (application == null) {
      throw new NullPointerException("Application not initialized.");
    }
    return application;
  }

  /** Flag indicating whether sensor registration was successful. */
  private boolean sensorRegistered = false;

  /** Sensor listener that detects shaking motions
   *  and reports this to the application. */
  private ShakeDetector sensorListener;

  /** Configures the window features of the activity before its view
   *  is created. */
  protected void configureWindow () {
  }

  /** Configures the interface bindings. Called before the default
   *  bindings are set up. */
  protected void configureModules () {
  }

  /**
   * Creates the OpenGL view.
   * Called when the activity is first created.
   */
  @Override
  public void onCreate (Bundle savedInstanceState)
  {
    super.onCreate (savedInstanceState);
    Thread.currentThread ().setPriority (Thread.MIN_PRIORITY);
    android.os.Process.setThreadPriority
      (android.os.Process.myTid 
         (), android.os.Process.THREAD_PRIORITY_LOWEST);
    PlatformRegistry.register (Platform.ANDROID);
    // Static state outlives this activity instance. When the activity is recreated in the same
    // process (for example after rotation), both the application and the engine already exist, so
    // only the else branch runs.
    if (application == null || engine == null) {
      // The application must exist before binding starts, because its initialize() is called
      // during the configuration phase below.
      application = createApplication ();
      firstLaunch = true;
      // Bindings can be made only once per process. If a previous launch already ended binding,
      // the whole configuration block is skipped and the existing bindings are reused.
      if (!Binder.isBindingEnded ()) {
        logger.finer ("Pre-configuration phase.");
        Binder.beginBinding ();
        try {
          // The order matters here. The base module goes first, then the subclass's
          // configureModules(), then the application's initialize(), then the defaults below.
          // Subclass bindings therefore come before the default ones.
          Injections.initialize (new ConfigurationModule ());
          logger.finer ("Configuration phase.");
          configureModules ();
          application.initialize ();
          Context context = getApplicationContext ();
          Binder.bind (Persistable.class).asSingleton ().toInstance (new FileStorage
              (context.getExternalCacheDir ()));
          Binder.bind (DataParser.class).asSingleton ().to (JsonParser.class);
          Binder.bind (JsonObjectFactory.class).asSingleton ()
            .to (JsonObjectFactory.class);
          Binder.bind (JsonArrayFactory.class).asSingleton ()
            .to (JsonArrayFactory.class);
          Binder.bind (DataObject.class).toProvider (JsonObjectFactory.class);
          Binder.bind (DataArray.class).toProvider (JsonArrayFactory.class);
          Binder.bind (Action.class).asSingleton ().to (ShutdownHook.class);
          Binder.bind (RenderRoot.class).asSingleton ().to (GuiRenderer.class);
          Binder.bind (NodeFactory.class).asSingleton ().to (TimerFactory.class);
          Binder.bind (de.torvetec.scene.node.NodeFactory.class).asSingleton ()
            .to (de.torvetec.gui.NodeFactory.class);
          Binder.bind (RegionFactory.class).asSingleton ()
            .to (TextureRegionFactory.class);
          Binder.bind (TransformableNode.class).to
            (TintedImage.class);
          Binder.bind (NodeGroup.class).to (Layer.class);
        } finally {
          Binder.endBinding ();
        }
      }
      logger.finer ("Post-configuration phase.");
      // The cast assumes that RenderRoot is bound to GuiRenderer, as done above. A different
      // RenderRoot binding made by a subclass would fail here with a ClassCastException.
      engine = (GuiRenderer) Injections.getInstance (RenderRoot.class);
      Injections.getInstance (Action.class).run ();
      logger.finer ("Creating OpenGL surface.");
      // The view is created only after the engine exists, because initView() hands the engine's
      // renderer to the GL surface.
      initView ();
      logger.finer ("About to launch the application");
      // firstLaunch was just set to true, so this branch always opens the driver on this path.
      if (firstLaunch) {
        Injections.getInstance (AudioDriver.class).open ();
      }
      if (firstLaunch) {
        logger.warning
          ("Running GUI and audio driver in shared-memory environment.");
      }
      // The application's start() is deferred until the engine signals its first pre-draw, so the
      // GL surface is ready before the application starts.
      engine.getPreDrawSignal ().connectOnce (new ApplicationReadyListener (this), true);
    } else {
      // On recreation, the view is rebuilt against the surviving engine and the audio driver is
      // reopened directly, with no delay.
      initView ();
      Injections.getInstance (AudioDriver.class).open ();
    }
  }

  /** Creates and sets up the view used to display the interface
   *  using OpenGL. */
  private void initView ()
  {
    // This must run before setContentView(), because window features such as the action bar can
    // only be requested before content is set.
    configureWindow ();
    gestureDetector = new GestureDetector (this);
    glView = new GLSurfaceView (this);
    // Requests an OpenGL ES 2.0 context with an 8-bit RGBA colour buffer, no depth buffer and a
    // 1-bit stencil buffer.
    glView.setEGLContextClientVersion (2);
    glView.setEGLConfigChooser (8, 8, 8, 8, 0, 1);
    glView.setRenderer (engine.getRenderer());
    // The surface format matches the 8888 EGL config chosen above.
    glView.getHolder().setFormat (PixelFormat.RGBA_8888);
    setContentView (glView);
    updateYOffset ();
    // This dereferences engine, so the engine must be set before initView() is called.
    registerSensors ();
    if (application != null) {
      setVolumeControlStream (AudioManager.STREAM_MUSIC);
    }
  }

  /* Touch event handling. */

  /**
   * Passes the touch event together with the current y-offset to the
   * rendering engine and then to the gesture detector.
   */
  @Override
  public boolean onTouchEvent (MotionEvent e)
  {
    // The engine receives the raw event plus the window offset, so that it can convert window
    // coordinates into GL surface coordinates.
    if (engine != null) {
      engine.dispatchTouch (e, yOffset);
    }
    // The gesture detector is only a sink here: every gesture callback below consumes nothing and
    // returns false.
    return (gestureDetector.onTouchEvent (e));
  }

  @Override
  public boolean onDown (MotionEvent e)
  {
    return (false);
  }

  @Override
  public boolean onFling (MotionEvent e1, MotionEvent e2,
                          float velocityX, float velocityY)
  {
    return (false);
  }

  @Override
  public void onLongPress (MotionEvent e)
  {
  }

  @Override
  public boolean onScroll (MotionEvent e1, MotionEvent e2,
                           float distanceX, float distanceY)
  {
    return (false);
  }

  @Override
  public void onShowPress (MotionEvent e)
  {
  }

  @Override
  public boolean onSingleTapUp (MotionEvent e)
  {
    return (false);
  }

  /**
   * Called when the activity is paused by the Android framework.
   * Pauses the OpenGL view, removes the sensor listener, clears pending
   * GUI updates and closes the audio driver.
   */
  @Override
  protected void onPause()
  {
    super.onPause();
    // The activity pauses the GL view in step with its own lifecycle, as GLSurfaceView expects.
    glView.onPause();
    unregisterSensors ();
    if (engine != null) {
      engine.clearPending ();
    }
    // Only the process that made the first launch owns the audio driver, so only it closes it.
    // Closing happens in both onPause and onStop, so close() may be called twice in a row.
    if (engine != null && firstLaunch) {
      Injections.getInstance (AudioDriver.class).close ();
    }
  }

  /**
   * Called when the activity is resumed by the Android framework.
   * Notifies the OpenGL view of the resume event.
   */
  @Override
  protected void onResume()
  {
    super.onResume();
    glView.onResume();
    registerSensors ();
    if (engine != null && firstLaunch) {
      // reopen the audio driver after a delay
      Runnable startTask = new DelayedStartTask (this);
      // Any earlier delayed start that is still sleeping is interrupted, so quick pause/resume
      // cycles leave only one pending reopen.
      if (delayedStartThread != null) {
        delayedStartThread.interrupt ();
        delayedStartThread = null;
      }
      delayedStartThread = new Thread (startTask);
      delayedStartThread.start ();
    }
    updateYOffset ();
  }

  @Override
  protected void onDestroy ()
  {
    super.onDestroy ();
    // This interrupt cancels a reopen that is still sleeping. Once the task has posted its start
    // to the render root, the interrupt no longer has any effect.
    if (delayedStartThread != null) {
      delayedStartThread.interrupt ();
      delayedStartThread = null;
    }
  }

  @Override
  protected void onStop ()
  {
    super.onStop ();
    unregisterSensors ();
    if (engine != null) {
      engine.clearPending ();
    }
    if (engine != null && firstLaunch) {
      Injections.getInstance (AudioDriver.class).close ();
    }
  }

  /**
   * Installs the sensor listener to receive certain shaking gestures.
   */
  private void registerSensors () {
    // The flag stops the listener from being registered twice, since this method is called from
    // both initView() and onResume().
    if (!sensorRegistered) {
      Context context = getApplicationContext ();
      SensorManager manager = (SensorManager) context.getSystemService
        (Context.SENSOR_SERVICE);
      if (manager != null) {
        if (sensorListener == null) {
          // The cast assumes the engine's state object is a TouchHandler. The detector is created
          // once and reused across registrations.
          sensorListener = new ShakeDetector
            ((TouchHandler) engine.getState ());
        }
        // registerListener returns false if there is no magnetic field sensor. In that case the
        // flag stays false and the next call tries again.
        sensorRegistered = manager.registerListener (sensorListener,
            manager.getDefaultSensor (Sensor.TYPE_MAGNETIC_FIELD),
            SensorManager.SENSOR_DELAY_GAME);
        if (!sensorRegistered) {
          manager.unregisterListener (sensorListener);
        } else {
          // The detector's history is reset on each successful registration. Without this, the
          // time gap since the last pause could look like a sudden motion.
          sensorListener.resetState ();
        }
      }
    }
  }

  /**
   * Uninstalls the sensor listener to receive certain shaking gestures.
   */
  private void unregisterSensors () {
    if (sensorRegistered) {
      Context context = getApplicationContext ();
      SensorManager manager = (SensorManager) context.getSystemService
        (Context.SENSOR_SERVICE);
      if (manager != null && sensorListener != null) {
        manager.unregisterListener (sensorListener);
        // The flag is cleared only when the unregister call was actually made. If the sensor
        // manager is unavailable, it stays set.
        sensorRegistered = false;
      }
    }
  }

  /**
   * Lets the rendering engine determine the offset between the origin
   * of the OpenGL display surface and the origin of the Android
   * application window.
   */
  private void updateYOffset () {
    // The offset is measured on the engine's thread, by which time the content view has been laid
    // out.
    engine.post (new WindowOffsetUpdater (this));
  }
}
