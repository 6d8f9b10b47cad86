/*
 * Handles Yes in the load confirmation: it forwards the held entry to the adapter's dialog, whose
 * onSelect reads the file and applies it.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.content.DialogInterface;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;

final class LoadConfirmListener implements DialogInterface.OnClickListener {

    private LoadAdapter owner;
    private FileEntry sketch;

    LoadConfirmListener(LoadAdapter owner, FileEntry sketch) {
        this.owner = owner;
        this.sketch = sketch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.dialog.onSelect(this.sketch);
    }
}
