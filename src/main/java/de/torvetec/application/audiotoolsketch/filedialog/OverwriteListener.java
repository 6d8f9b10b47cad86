/*
 * Handles Yes in the overwrite confirmation: it passes the held entry to the save dialog's
 * onSelect, which writes the current sketch state over that entry.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.content.DialogInterface;
import de.torvetec.application.audiotoolsketch.storage.FileEntry;

final class OverwriteListener implements DialogInterface.OnClickListener {

    private SaveAdapter owner;
    private FileEntry sketch;

    OverwriteListener(SaveAdapter owner, FileEntry sketch) {
        this.owner = owner;
        this.sketch = sketch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.saveDialog.onSelect(this.sketch);
    }
}
