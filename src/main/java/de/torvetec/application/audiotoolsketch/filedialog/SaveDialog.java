/*
 * Dialog that writes the current sketch state to the file store, either over an existing entry
 * picked from the list or to a new entry named in the text field. onSelect takes a snapshot from
 * the controller and encodes six sections, each under a fixed key, into one DataObject. It then
 * serializes that object to JSON and saves it as UTF-8 bytes. refresh registers the dialog as the
 * text field's editor listener, so names typed before refresh runs are not handled.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.torvetec.application.audiotoolsketch.R;
import de.torvetec.application.audiotoolsketch.SketchController;
import de.torvetec.application.audiotoolsketch.SketchSettings;
import de.torvetec.application.audiotoolsketch.storage.FileEntry;
import de.torvetec.application.audiotoolsketch.storage.FileStore;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

import java.util.Date;

public final class SaveDialog extends SketchDialog implements TextView.OnEditorActionListener {

    private final SaveAdapter adapter;
    private final SketchController sketches;

    public SaveDialog(Context context, SketchController sketches, FileStore store) {
        super(context, store);
        this.sketches = sketches;
        this.adapter = new SaveAdapter(this);
        this.setTitle("Save Sketch");
        this.setContentView(R.layout.dialog_save);
    }

    public void refresh() {
        EditText fieldName = (EditText) this.findViewById(R.id.fileName);
        // Clearing the text on each refresh keeps a name typed earlier from carrying over to the
        // next showing.
        fieldName.setText(null);
        fieldName.setHint("New Sketch");
        fieldName.setOnEditorActionListener(this);
        fieldName.clearFocus();
        ListView files = (ListView) this.findViewById(R.id.FileList);
        files.setAdapter(adapter);
        files.invalidate();
    }

    @Override
    public void onSelect(FileEntry file) {
        SketchSettings sketch = sketches.snapshotState();
        assert sketch != null;
        DataObject config = Injections.getInstance(DataObject.class);
        config.putObject("timeInfo", sketch.timeInfo.encode());
        config.putObject("tr808", sketch.tr808.encode());
        config.putObject("tr909", sketch.tr909.encode());
        config.putObject("tb303", sketch.tb303.encode());
        config.putObject("minimixer", sketch.minimixer.encode());
        config.putObject("delay", sketch.delay.encode());
        String data = config.toJsonString();
        boolean result = this.store.save(file, data.getBytes(com.google.common.base.Charsets.UTF_8));
        // The dialog hides whether or not the save worked; a failure is reported only by the
        // toast.
        hide();
        if (!result) {
            Toast.makeText(getContext(), "Could not save to file.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView source, int actionId, KeyEvent event) {
        // Continues only on the IME Go action or an Enter key event; any other action returns
        // false so the editor handles it as usual.
        if (actionId != EditorInfo.IME_ACTION_GO && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        String name = source.getText().toString();
        // An empty name is ignored but still returns true, which consumes the action. A new entry
        // gets the current time as both of its dates.
        if (name != null && !name.equals("")) {
            onSelect(new FileEntry(name, new Date(), new Date()));
        }
        return true;
    }
}
