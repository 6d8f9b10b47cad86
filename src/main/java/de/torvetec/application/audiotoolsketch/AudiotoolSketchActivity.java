package de.torvetec.application.audiotoolsketch;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;

import de.torvetec.application.AndroidApplicationLauncher;
import de.torvetec.application.ApplicationCallbacks;
import de.torvetec.application.audiotoolsketch.filedialog.LoadDialog;
import de.torvetec.application.audiotoolsketch.filedialog.SaveDialog;
import de.torvetec.application.audiotoolsketch.storage.FileStore;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.DelegatingProcessor;
import de.torvetec.audio.driver.AudioDriver;
import de.torvetec.audio.driver.BufferRenderer;
import de.torvetec.audio.driver.android.AndroidAudioDriver;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import de.torvetec.inject.Binder;
import de.torvetec.resource.LoaderFactory;

import java.util.logging.Logger;

/**
 * Actual application launched by the Android OS.
 */
public final class AudiotoolSketchActivity extends AndroidApplicationLauncher
    implements SketchListener {

  /** Logger for messages, e.g. regarding the export. */
  static final Logger logger = Logger.getLogger (AudiotoolSketchActivity.
      class.getName ());

  /** The menu item that triggers the creation of a new sketch. */
  private MenuItem newItem  = null;
  /** The menu item that activates the load dialog. */
  private MenuItem loadItem = null;
  /** The menu item that activates the save dialog. */
  private MenuItem saveItem = null;
  /** The menu item that commences the export process. */
  private MenuItem exportItem = null;
  /** The menu item that links to the tutorial video. */
  private MenuItem tutorialItem = null;

  /** Flag indicating whether action bar items are ready to be used. */
  private boolean   actionBarReady    = false;
  /** Flag indicating whether the menu has been opened while the transport
   *  was running. */
  boolean   menuOpened       = false;
  /** Handler that enqueues runnables for the UI thread. */
  private Handler   uiHandler         = null;
  /** File store used by the load and save dialogs. */
  private FileStore dialogFactory     = null;
  /** Handler created on the activity's thread. */
  Handler handler;
  /** The toast that is reused for messages. */
  Toast   toast;

  /**
   * Placeholder salt for the obfuscator of the cached license data;
   * replace with the application's own random bytes.
   */
  private static final byte[] obfuscationKey = new byte [20];

  /** The license checker. */
  private LicenseChecker licenseChecker;
  /** The callback invoked when the license checker has found a result. */
  private LicenseCheckerCallback licenseCallback;
  /** This is used to prevent the current screen from turning off. */
  private PowerManager.WakeLock wakeLock;

  /** The running export task, if any. */
  ExportTask exportTask = null;

  /** The export progress dialog, used to show the state of the export. */
  private Dialog     exportDialog = null;

  /** The runnable that updates the transport icon in the ActionBar. */
  private final Runnable actionBarRunnable = new TransportIconRunnable (this);
  /** The runnable that updates the device icons in the ActionBar. */
  private final Runnable updateRunnable    = new ScreenIconRunnable (this);
  /** The runnable posted once the application reports that it is ready. */
  private final Runnable readyRunnable     = new SaveRunnable (this);

  /** State of the account handling; reset when an account is added. */
  volatile int    accountState              = 0;

  static ImageView findImageView (final AudiotoolSketchActivity activity,
                                  final int id) {
    return ((ImageView) activity.findViewById (id));
  }

  /**
   * Returns the reusable toast with the given text and a short duration.
   */
  static Toast prepareToast (final AudiotoolSketchActivity activity,
                             final String text) {
    Toast result;
    if (activity.toast == null) {
      // A single Toast is created and reused, so a new message replaces the one showing instead of
      // queueing behind it.
      result = Toast.makeText (activity, text, Toast.LENGTH_SHORT);
      activity.toast = result;
    } else {
      result = activity.toast;
      result.setText (text);
      result.setDuration (Toast.LENGTH_SHORT);
    }
    return (result);
  }

  /**
   * Closes the progress dialog and either confirms the export or
   * offers a retry.
   */
  static void onExportFinished (final AudiotoolSketchActivity activity,
                                final boolean success) {
    activity.dismissExportDialog ();
    // The task reference is cleared before any dialog is shown, so a retry can start a new export.
    activity.exportTask = null;
    if (!success) {
      activity.showDialog (retryExportDialog);
    } else {
      new AlertDialog.Builder (activity)
      .setIcon (android.R.drawable.ic_dialog_info)
      .setTitle ("Sketch Export")
      .setMessage
          ("Your sketch has been exported. Check your drafts section on audiotool.com!")
      .setPositiveButton ("OK", null).show ();
    }
  }

  static void showUnlicensedDialogIfNeeded
      (final AudiotoolSketchActivity activity) {
    if (!com.android.vending.licensing.i.a) {
      activity.showDialog (unlicensedDialog);
    }
  }

  /**
   * Starts the export of the current audio setup under the given name.
   */
  static void exportSketch (final AudiotoolSketchActivity activity,
                            final String name) {
    // Assumes that createApplication() returned a SketchController. A null setup only logs and
    // shows no dialog.
    Session setup = ((SketchController) requireApplication ()).getProject ();
    if (setup == null) {
      logger.severe ("The Session of the application is null. Aborting.");
    } else {
      logger.info ("Saving the format in an asynchronous task.");
      // The progress dialog is shown before the task starts, so dismissExportDialog() in
      // onExportFinished has a dialog to close.
      activity.showDialog (progressDialog);
      activity.exportTask = new ExportTask (activity);
      activity.exportTask.execute (new TrackExportRequest [] {new TrackExportRequest
          (name, SketchProjectBuilder.createProject (setup),
              SketchProjectBuilder.toTrackXml (setup))});
    }
  }

  static void showUnlicensedDialog (final AudiotoolSketchActivity activity) {
    activity.showDialog (unlicensedDialog);
  }

  static boolean clearMenuOpened (final AudiotoolSketchActivity activity) {
    activity.menuOpened = false;
    // Always returns false after clearing the flag.
    return (false);
  }

  static TextView findDeviceNameView (final AudiotoolSketchActivity activity) {
    return ((TextView) activity.findViewById (R.id.deviceName));
  }

  static void clearExportTask (final AudiotoolSketchActivity activity) {
    activity.exportTask = null;
    activity.dismissExportDialog ();
  }

  final void dismissExportDialog () {
    if (exportDialog != null) {
      exportDialog.dismiss ();
      exportDialog = null;
    }
  }

  @Override
  public final void onApplicationReady () {
    if (!actionBarReady) {
      // uiHandler is created in onCreate, so this callback is expected only after onCreate has
      // run.
      assert uiHandler != null;
      uiHandler.post (readyRunnable);
    }
  }

  final void setupActionBar () {
    View iconRoot = getLayoutInflater ().inflate (R.layout.layout_actionbar, null);
    ActionBar actionBar = getActionBar ();
    // create a custom view for the actionbar and show its items
    actionBar.setCustomView (iconRoot);
    actionBar.setDisplayOptions (ActionBar.DISPLAY_USE_LOGO
        | ActionBar.DISPLAY_SHOW_HOME
        | ActionBar.DISPLAY_SHOW_TITLE
        | ActionBar.DISPLAY_SHOW_CUSTOM);
    // Set before the updates are posted, because postDeviceUpdate() posts nothing while the flag
    // is false.
    actionBarReady = true;
    postDeviceUpdate ();
    postTransportUpdate ();
    // Rebuilds the options menu, which stays empty until actionBarReady is true.
    invalidateOptionsMenu ();
  }

  /** The runnable posted when the window regains focus after the menu
   *  has been opened. */
  private final Runnable focusRunnable =
    new FocusPlaybackRunnable (this);

  @Override
  public final boolean onCreateOptionsMenu (final Menu menu) {
    boolean result = false;
    // Returning false while the action bar is not ready means no menu is shown.
    if (actionBarReady) {
      newItem = menu.add ("New");
      loadItem = menu.add ("Load");
      saveItem = menu.add ("Save");
      exportItem = menu.add ("Export to Audiotool");
      tutorialItem = menu.add ("Tutorial");
      result = true;
    }
    return (result);
  }

  public final void onActionBarViewClick (final View view) {
    switch (view.getId ()) {
      case R.id.transport:
        ((SketchController) requireApplication ()).refresh ();
        break;
      case R.id.screen303:
        ((SketchController) requireApplication ()).selectPlugin (SketchMode.TB303);
        break;
      case R.id.screen808:
        ((SketchController) requireApplication ()).selectPlugin (SketchMode.TR808);
        break;
      case R.id.screen909:
        ((SketchController) requireApplication ()).selectPlugin (SketchMode.TR909);
        break;
      case R.id.screenMixer:
        ((SketchController) requireApplication ()).selectPlugin (SketchMode.Mixer);
        break;
      default:
        break;
    }
  }

  @Override
  public final void onControlEvent (final ViewMode mode) {
    switch (mode) {
      case Device:
        postDeviceUpdate ();
        break;
      case Transport:
        postTransportUpdate ();
        break;
      default:
        break;
    }
  }

  private void postTransportUpdate () {
    // Unlike device updates, transport updates do not wait for the action bar.
    if (uiHandler != null) {
      uiHandler.post (actionBarRunnable);
    }
  }

  private void postDeviceUpdate () {
    if (uiHandler != null && actionBarReady) {
      uiHandler.post (updateRunnable);
    }
  }

  /**
   * Adds an account for the export if there is none yet,
   * otherwise requests an auth token for the first one.
   */
  final void addOrLoadAccount () {
    final String accountType = "com.audiotool";
    AccountManager manager = AccountManager.get (AudiotoolSketchActivity.this);
    Account [] accounts = manager.getAccountsByType (accountType);
    AccountTokenCallback callback = new AccountTokenCallback (this);
    // With no account of this type, one is added and the state resets to 0. Otherwise the token is
    // requested for the first account only. Both paths report to the same callback.
    if (accounts.length == 0) {
      accountState = 0;
      manager.addAccount (accountType, accountType, null, null,
          AudiotoolSketchActivity.this, callback, null);
    } else {
      manager.getAuthToken
          (accounts [0], accountType, null, null, callback,
              null);
    }
  }

  @Override
  protected final void configureModules () {
    super.configureModules ();
    // These named values are available to any class that injects them: a 4096-sample buffer at
    // 44100 Hz, which is about 93 ms per buffer.
    Binder.bind (Integer.class).named ("bufferSize")
      .toInstance (Integer.valueOf (4096));
    Binder.bind (Double.class).named ("samplingRate")
      .toInstance (Double.valueOf (44100.0));
    Binder.bind (LoaderFactory.class).asSingleton ().toInstance
      (new ResourceProvider (getResources ()));
    Binder.bind (ItemVisitor.class).to (ProcessingVisitor.class);
    Binder.bind (DelegatingProcessor.class).asSingleton ()
      .to (DelegatingProcessor.class);
    // BufferRenderer resolves to the same DelegatingProcessor singleton bound just above.
    Binder.bind (BufferRenderer.class).asSingleton ().to (DelegatingProcessor.class);
    Binder.bind (AudioDriver.class).asSingleton ().to (AndroidAudioDriver.class);
    Binder.bind (AudioEngine.class).to (AudioEngine.class);
  }

  /**
   * Starts the license check and sets up the handlers, the action bar
   * and the wake lock.
   */
  @Override
  public final void onCreate (final Bundle bundle) {
    // The superclass runs binding and creates the application, so requireApplication() is valid
    // from here on.
    super.onCreate (bundle);
    String deviceId = Settings.Secure.getString
        (getContentResolver (), Settings.Secure.ANDROID_ID);
    licenseCallback = new LicenseCallback (this);
    licenseChecker  = new LicenseChecker
        (this, new com.android.vending.licensing.i (this,
            new AESObfuscator (obfuscationKey, getPackageName (), deviceId)),
        "BASE64_PUBLIC_KEY_PLACEHOLDER");
    // Created on the activity's thread during onCreate.
    handler = new Handler ();
    if (licenseChecker == null || licenseCallback == null ||
        !(licenseChecker instanceof LicenseChecker) ||
        !(licenseChecker instanceof ServiceConnection) ||
        !(licenseCallback instanceof LicenseCallback)) {
      throw new IllegalStateException ();
    }
    // A debuggable build, or a build with a debugger attached, stops in onCreate with an
    // IllegalStateException.
    boolean debuggable = (getApplicationInfo ().flags &
        ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    if (debuggable) {
      throw new IllegalStateException ();
    }
    if (Debug.isDebuggerConnected ()) {
      throw new IllegalStateException ();
    }
    if (licenseChecker == null || licenseCallback == null) {
      throw new IllegalStateException ();
    }
    licenseChecker.checkAccess (licenseCallback);
    // If the controller is already ready, the action bar is set up now. Otherwise the controller
    // later calls onApplicationReady().
    if (!actionBarReady
        && ((SketchController) requireApplication ()).isReady ()) {
      setupActionBar ();
    }
    // Posts before this point are dropped, because uiHandler is still null; the setupActionBar()
    // call above posts nothing for that reason.
    uiHandler = new Handler (getMainLooper ());
    ((SketchController) requireApplication ()).setListener (this);
    postDeviceUpdate ();
    postTransportUpdate ();
    try {
      PowerManager powerManager = (PowerManager)
          getSystemService (Context.POWER_SERVICE);
      if (powerManager != null) {
        // FULL_WAKE_LOCK keeps the screen at full brightness. It is acquired in onResume and
        // released in onPause.
        wakeLock = powerManager.newWakeLock
            (PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
      }
    } catch (final Exception ex) {
      // Any failure in creating the wake lock leaves it null, and the lifecycle methods then skip
      // it.
      wakeLock = null;
    }
  }

  /** The load dialog. */
  private static final int loadDialog = 0;
  /** The save dialog. */
  private static final int saveDialog = 1;
  /** The alert dialog that is shown to the user if there
   *  is any issue with the software license. */
  private static final int unlicensedDialog = 2;
  /** The progress dialog shown while exporting. */
  private static final int progressDialog   = 3;
  /** Shown when the export failed, offering a retry. */
  private static final int retryExportDialog= 4;

  @Override
  protected final Dialog onCreateDialog (final int id) {
    // The file store is created lazily, once, and shared by both file dialogs.
    if (dialogFactory == null) {
      dialogFactory = FileStore.create (this);
    }
    FileStore factory = dialogFactory;
    Dialog dialog = null;
    switch (id) {
      case loadDialog:
        dialog = new LoadDialog
            (this, (SketchController) requireApplication (), factory);
        break;
      case saveDialog:
        dialog = new SaveDialog
            (this, (SketchController) requireApplication (), factory);
        break;
      case unlicensedDialog:
        dialog = new AlertDialog.Builder
            (new ContextThemeWrapper
                (this, android.R.style.Theme_Holo_Dialog))
                .setTitle (R.string.unlicensed_dialog_title)
                .setMessage (R.string.unlicensed_dialog_body)
                .setPositiveButton (R.string.buy_button, new BuyListener (this))
                .setNegativeButton
                    (R.string.quit_button, new FinishClickListener (this))
                .create ();
        break;
      case retryExportDialog:
        dialog = new AlertDialog.Builder
            (new ContextThemeWrapper (this,
                android.R.style.Theme_Holo_Dialog))
                .setTitle (R.string.export_retry_dialog_title)
                .setMessage (R.string.export_retry_dialog_body)
                .setPositiveButton
                    (R.string.retry_button, new StopClickListener (this))
                .setNegativeButton
                    (R.string.cancel_button, new EmptyClickListener (this))
                .create ();
        break;
      case progressDialog:
        // The dialog is kept in exportDialog so that dismissExportDialog() can close it.
        dialog = exportDialog = new ProgressDialog (this);
        ((ProgressDialog) dialog).setMessage
            (getText (R.string.ui_activity_exporting));
        ((ProgressDialog) dialog).setIndeterminate (true);
        ((ProgressDialog) dialog).setCancelable (false);
        ((ProgressDialog) dialog)
          .setOnCancelListener (new CancelListener (this));
        break;
      default:
        // Unknown IDs fall through to Activity's default handling.
        dialog = super.onCreateDialog (id);
    }
    return (dialog);
  }

  /**
   * Resets the action bar and menu flags when the activity is destroyed.
   */
  @Override
  protected final void onDestroy ()  {
    // The flags are cleared so that a recreated activity sets up its action bar and menu again.
    actionBarReady = false;
    menuOpened = false;
    super.onDestroy ();
  }

  @Override
  public final boolean onMenuOpened (final int featureId, final Menu menu) {
    // Feature ID 8 is Window.FEATURE_ACTION_BAR. State is persisted only if the transport is
    // running while the menu opens.
    if (8 == featureId
        && ((SketchController) requireApplication ()).isTransportRunning ()) {
      menuOpened = true;
      ((SketchController) requireApplication ()).persistState ();
    }
    return (super.onMenuOpened (featureId, menu));
  }

  @Override
  public final boolean onOptionsItemSelected (final MenuItem item) {
    boolean result = true;
    if (item == newItem) {
      new AlertDialog.Builder (this)
      .setIcon (android.R.drawable.ic_dialog_alert)
      .setTitle ("New Sketch")
      .setMessage ("Delete current Sketch?")
      .setPositiveButton
          ("Yes", new RetryClickListener (this))
          .setNegativeButton ("No", null).show ();
    } else if (item == loadItem) {
      showDialog (loadDialog);
    } else if (item == saveItem) {
      showDialog (saveDialog);
    } else if (item == exportItem) {
      addOrLoadAccount ();
      // Export returns false even though it is handled, so the event is not reported as consumed.
      result = false;
    } else if (item == tutorialItem) {
      Intent tutorialIntent =  new Intent (Intent.ACTION_VIEW,
          Uri.parse (
          "http://www.youtube.com/watch?v=iMcmRRflEfI"));
      startActivity (tutorialIntent);
    } else {
      result = false;
    }
    return (result);
  }

  @Override
  public final void showToast (final String s) {
    if (uiHandler != null) {
      uiHandler.post (new ShowToastTask (this, s));
    }
  }

  @Override
  protected final void onPause () {
    super.onPause ();
    ((SketchController) requireApplication ()).resetTransport ();
    if (wakeLock != null) {
      wakeLock.release ();
    }
  }

  @Override
  protected final void onPrepareDialog (final int id, final Dialog dialog) {
    switch (id) {
      case loadDialog:
        ((LoadDialog) dialog).refresh ();
        break;
      case saveDialog:
        ((SaveDialog) dialog).refresh ();
        break;
      case progressDialog:
        // Android reuses a created dialog across shows, so the reference is refreshed here as
        // well.
        this.exportDialog = dialog;
        break;
      default:
        break;
    }
    super.onPrepareDialog (id, dialog);
  }

  @Override
  protected final void onResume () {
    super.onResume ();
    if (wakeLock != null) {
      wakeLock.acquire ();
    }
  }

  @Override
  public final void onWindowFocusChanged (final boolean hasFocus) {
    if (menuOpened && hasFocus) {
      assert uiHandler != null;
      // The 250 ms delay lets the menu finish closing before the focus runnable runs.
      uiHandler.postDelayed (focusRunnable, 250);
    }
    super.onWindowFocusChanged (hasFocus);
  }

  @Override
  protected final void configureWindow () {
    // This must come before the superclass hook, and both run before setContentView() in
    // initView().
    getWindow ().requestFeature (Window.FEATURE_ACTION_BAR);
    super.configureWindow ();
  }

  @Override
  protected final ApplicationCallbacks createApplication () {
    return (new SketchController ());
  }
}
