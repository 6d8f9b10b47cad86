/*
 * Dialog that lists the stored sketches and restores the one the user confirms. After
 * confirmation, onSelect reads the bytes and decodes them as UTF-8 text. It parses that text into
 * a DataObject, converts it to SketchSettings and hands the result to the controller. refresh
 * attaches the adapter to the list view, so it must run before the list shows the store's entries.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import de.torvetec.application.audiotoolsketch.R;
import de.torvetec.application.audiotoolsketch.SketchController;
import de.torvetec.application.audiotoolsketch.SketchSettings;
import de.torvetec.application.audiotoolsketch.storage.FileEntry;
import de.torvetec.application.audiotoolsketch.storage.FileStore;
import de.torvetec.data.DataObject;
import de.torvetec.data.DataParser;
import de.torvetec.inject.Injections;

public final class LoadDialog extends SketchDialog {

    private final LoadAdapter adapter;
    private final SketchController sketches;

    public LoadDialog(Context context, SketchController sketches, FileStore store) {
        super(context, store);
        this.sketches = sketches;
        this.adapter = new LoadAdapter(this);
        this.setTitle("Load Sketch");
        this.setContentView(R.layout.dialog_load);
    }

    public void refresh() {
        ListView files = (ListView) this.findViewById(R.id.FileList);
        files.setAdapter(adapter);
        files.invalidate();
    }

    @Override
    public void onSelect(FileEntry file) {

        // A null result from the store means the read failed; the dialog then stays open and only
        // shows a toast.
        byte[] data = this.store.load(file);
        if (data == null) {
            Toast.makeText(getContext(), "Could not load from file.", Toast.LENGTH_LONG).show();
        } else {
            final DataObject config = Injections.getInstance(DataParser.class).parseObject(new String(data, com.google.common.base.Charsets.UTF_8));
            this.sketches.applyProjectState(SketchSettings.fromConfig(config));
            hide();
        }
    }
}
