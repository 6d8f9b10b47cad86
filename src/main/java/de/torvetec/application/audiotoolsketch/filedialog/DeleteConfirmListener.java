/*
 * Runs when Yes is pressed in the delete alert: it removes the held entry from the dialog's file
 * store, then notifies the adapter so the list is rebuilt from the store.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.content.DialogInterface;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private SketchAdapter adapter;
    private FileEntry sketch;

    DeleteConfirmListener(SketchAdapter adapter, FileEntry sketch) {
        this.adapter = adapter;
        this.sketch = sketch;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.adapter.dialog.store.delete(this.sketch);
        this.adapter.notifyDataSetChanged();
    }
}
