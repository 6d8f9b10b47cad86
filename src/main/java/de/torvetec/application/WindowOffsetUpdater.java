package de.torvetec.application;

import android.graphics.Rect;
import android.os.Build;
import android.view.Window;

/**
 * Helper runnable that back-references the launcher that can be used to update
 * the yOffset field.
 */
final class WindowOffsetUpdater implements Runnable {

  private AndroidApplicationLauncher launcher;

  /**
   * Creates a new runnable.
   * @param launcher the launcher whose offset is updated.
   */
  WindowOffsetUpdater (final AndroidApplicationLauncher launcher) {
    this.launcher = launcher;
  }

  @Override
  public final void run () {
    Rect rect = new Rect ();
    Window window = launcher.getWindow ();
    window.getDecorView ().getWindowVisibleDisplayFrame (rect);
    int contentViewTop = window.findViewById (Window.ID_ANDROID_CONTENT)
                                    .getTop ();
    int top = rect.top;
    // The offset is the content view's top minus the visible frame's top. For example, 105 - 25
    // gives 80. This value is written from another thread, which is why the field is volatile.
    launcher.yOffset = contentViewTop - top;
    // from API level 14 on, offsets of 80 and 96 are replaced by 144
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      // For example, a measured offset of 80 or 96 is stored as 144 on API 14 and later. All other
      // values are kept as measured.
      if (launcher.yOffset == 80f || launcher.yOffset == 96f) {
        launcher.yOffset = 144f;
      }
    }
    AndroidApplicationLauncher.
      logger.info ("Setting global y-offset to " + launcher.yOffset + ".");
  }
}
