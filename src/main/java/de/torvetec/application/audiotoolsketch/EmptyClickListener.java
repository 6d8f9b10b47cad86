/*
 * Dialog click listener whose handler does nothing, so the button it is attached to takes no
 * action of its own.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

	private AudiotoolSketchActivity activity;

	EmptyClickListener(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Nothing means cancelling.
	}

}
