/*
 * List adapter for the save dialog: choosing an existing row asks whether to overwrite it, and
 * only Yes saves, through OverwriteListener.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.app.AlertDialog;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;

public final class SaveAdapter extends SketchAdapter {

    /**
     * Typed as SaveDialog, unlike the inherited dialog field, so OverwriteListener can call the
     * save dialog without a cast.
     */
    final SaveDialog saveDialog;

    public SaveAdapter(SaveDialog dialog) {
        super(dialog);
        this.saveDialog = dialog;
    }
    
    @Override
    public void onSelect(FileEntry file) {
        AlertDialog.Builder alert = new AlertDialog.Builder(saveDialog.getContext());
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle("Save Sketch");
        alert.setMessage("Override " + file.getName() + "?");
        alert.setPositiveButton("Yes", new OverwriteListener(this, file));
        alert.setNegativeButton("No", null);
        alert.show();
    }
}
