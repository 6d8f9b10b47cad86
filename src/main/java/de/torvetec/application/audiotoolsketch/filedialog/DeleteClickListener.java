/*
 * Handles a tap on a row's delete button: it reads the FileEntry stored as the view's tag and
 * opens a Yes/No alert. Only Yes deletes, through a DeleteConfirmListener that holds the same
 * adapter and entry.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.app.AlertDialog;
import android.view.View;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;

final class DeleteClickListener implements View.OnClickListener {

    private SketchAdapter adapter;

    DeleteClickListener(SketchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View reference) {
        // The tag is set for each row by SketchAdapter.getView, so this cast depends on that.
        FileEntry fileName = (FileEntry) reference.getTag();
        AlertDialog.Builder alert = new AlertDialog.Builder(this.adapter.dialog.getContext());
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle("Delete Sketch");
        alert.setMessage("Delete " + fileName.getName() + "?");
        alert.setPositiveButton("Yes", new DeleteConfirmListener(this.adapter, fileName));
        alert.setNegativeButton("No", null);
        alert.show();
    }
}
