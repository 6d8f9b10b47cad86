/*
 * Shared row-tap handler: it reads the FileEntry tagged on the tapped view and passes it to the
 * adapter's onSelect, so the load or save subclass decides what a selection does.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.view.View;

import de.torvetec.application.audiotoolsketch.storage.FileEntry;

final class SelectClickListener implements View.OnClickListener {

    private SketchAdapter adapter;

    SelectClickListener(SketchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View reference) {
        FileEntry fileName = (FileEntry) reference.getTag();
        this.adapter.onSelect(fileName);
    }
}
