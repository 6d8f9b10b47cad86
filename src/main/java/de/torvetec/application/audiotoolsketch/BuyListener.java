/*
 * Dialog click handler that asks Android to view the store page for the activity's own package
 * name, then finishes the activity whether or not any app could open that page.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the application's page in the store, then closes the activity.
 */
final class BuyListener implements DialogInterface.OnClickListener {

	private AudiotoolSketchActivity activity;

	BuyListener(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + this.activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// No store on this device: the activity still closes.
		}
		// This runs after the try block in every case, so choosing this button always ends the
		// activity, including when no installed app handles the intent.
		this.activity.finish();
	}

}
