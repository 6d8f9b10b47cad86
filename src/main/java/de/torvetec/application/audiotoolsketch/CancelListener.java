/*
 * Logs that a dialog was cancelled and, if the activity currently holds an export task, calls
 * cancel(false) on that task.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	private AudiotoolSketchActivity activity;
	CancelListener(AudiotoolSketchActivity activity) { this.activity = activity; }
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		AudiotoolSketchActivity.logger.info("Dialog has been cancelled.");
		
		if (this.activity.exportTask != null) {
			this.activity.exportTask.cancel(false);
		}
	}
}
