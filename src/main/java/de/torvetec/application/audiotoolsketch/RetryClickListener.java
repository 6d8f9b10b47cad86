/*
 * Dialog button handler that, whatever button was pressed, casts the application object to
 * SketchController and calls scheduleSync on it.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	private AudiotoolSketchActivity activity;
	RetryClickListener(AudiotoolSketchActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((SketchController) AudiotoolSketchActivity.requireApplication()).scheduleSync();
	}
}
