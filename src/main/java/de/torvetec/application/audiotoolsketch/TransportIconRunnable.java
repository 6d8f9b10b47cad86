/*
 * Lights the play icon when the transport runs or the menu is open, and shows it off otherwise; it
 * does nothing if the view is absent.
 */
package de.torvetec.application.audiotoolsketch;

import android.widget.ImageView;

final class TransportIconRunnable implements Runnable {

	private AudiotoolSketchActivity activity;

	TransportIconRunnable(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		ImageView imageView = AudiotoolSketchActivity.findImageView(this.activity, R.id.transport);
		if (imageView != null) {
			// Either condition alone turns the icon on, so a stopped transport with the menu open
			// still shows play_on.
			boolean isActive = false;
			isActive |= ((SketchController) AudiotoolSketchActivity.requireApplication()).isTransportRunning();
			isActive |= this.activity.menuOpened;
			imageView.setImageResource(isActive ? R.drawable.icon_play_on : R.drawable.icon_play_off);
		}
		
	}

}
