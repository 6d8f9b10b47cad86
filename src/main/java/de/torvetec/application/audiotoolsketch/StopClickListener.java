/*
 * Dialog click listener that calls the activity's addOrLoadAccount whatever button index it
 * receives.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.DialogInterface;

final class StopClickListener implements DialogInterface.OnClickListener {

	private AudiotoolSketchActivity activity;

	StopClickListener(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.addOrLoadAccount();
	}

}
