/*
 * List adapter for the load dialog: selecting a row does not load at once but asks for
 * confirmation. Only Yes hands the entry to the dialog, through LoadConfirmListener.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.app.AlertDialog;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;

public final class LoadAdapter extends SketchAdapter {

    public LoadAdapter(SketchDialog dialog) {
        super(dialog);
    }

    @Override
    public void onSelect(FileEntry file) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.dialog.getContext());
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle("Load Sketch");
        alert.setMessage("Load " + file.getName() + "?");
        alert.setPositiveButton("Yes", new LoadConfirmListener(this, file));
        // A null listener means No only closes the alert and nothing is loaded.
        alert.setNegativeButton("No", null);
        alert.show();
    }
}
