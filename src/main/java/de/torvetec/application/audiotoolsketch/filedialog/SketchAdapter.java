/*
 * Base list adapter for the file dialogs: it shows each entry of the dialog's FileStore as a row
 * with its name, its relative modified time and a delete button. The count and items are read from
 * the store on every call, so calling notifyDataSetChanged after a store change is enough to
 * refresh the list. The same two listeners serve every row. Each tapped view carries its FileEntry
 * as a tag, so the listeners know which entry was meant.
 */
package de.torvetec.application.audiotoolsketch.filedialog;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import de.torvetec.application.audiotoolsketch.R;
import de.torvetec.application.audiotoolsketch.storage.FileEntry;

public abstract class SketchAdapter extends BaseAdapter {

    protected final SketchDialog dialog;
    private final View.OnClickListener selectListener = new SelectClickListener(this);
    private final View.OnClickListener deleteListener = new DeleteClickListener(this);

    public SketchAdapter(SketchDialog dialog) {
        this.dialog = dialog;
    }

    public abstract void onSelect(FileEntry file);

    @Override
    public final int getCount() {
        return this.dialog.store.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.dialog.store.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so once an earlier entry is deleted, the same id names a
        // different entry.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final FileEntry file = this.dialog.store.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.dialog.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.file_entry, null);
        }
        View selectArea = convertView.findViewById(R.id.fileSelect);
        selectArea.setTag(file);
        selectArea.setOnClickListener(this.selectListener);
        ((TextView) convertView.findViewById(R.id.fileName)).setText(file.getName());
        // Shows the modified time relative to now with a resolution of seconds, such as "5 minutes
        // ago".
        CharSequence modified = DateUtils.getRelativeTimeSpanString(file.getModified().getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
        ((TextView) convertView.findViewById(R.id.fileModified)).setText(modified.toString());
        ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.fileDelete);
        deleteButton.setTag(file);
        deleteButton.setOnClickListener(this.deleteListener);
        return convertView;
    }
}
