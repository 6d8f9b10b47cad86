/*
 * Common base of the load and save dialogs: it wraps the context in the Holo dialog theme and lets
 * a back press or an outside touch close the dialog. It also exposes the shared file store, which
 * adapters and listeners read directly.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;
import de.torvetec.application.audiotoolsketch.storage.FileStore;

abstract class SketchDialog extends Dialog {

    public final FileStore store;

    public SketchDialog(Context context, FileStore store) {
        super(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog));
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.store = store;
    }

    public abstract void onSelect(FileEntry file);
}
