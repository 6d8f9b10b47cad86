package de.torvetec.application.audiotoolsketch;

import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a toast with the given message.
 * 
 */
final class ShowToastTask implements Runnable {

	private AudiotoolSketchActivity activity;
	private String message;

	ShowToastTask(AudiotoolSketchActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	/**
	 * Runs on whatever thread it is posted to; prepareToast must return a non-null toast,
	 * since gravity is set before show.
	 */
	@Override
	public final void run() {
		// Center the hint horizontally at the top, 32 pixel below the edge.
		Toast toast = AudiotoolSketchActivity.prepareToast(activity, this.message);
		// The offsets are in pixels: zero horizontal shift, 32 pixels down from the top edge.
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 32);
		toast.show();
	}

}
