/*
 * Dialog button handler that finishes the activity whichever button was pressed.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
	private AudiotoolSketchActivity activity;
	FinishClickListener(AudiotoolSketchActivity activity) { this.activity = activity; }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
