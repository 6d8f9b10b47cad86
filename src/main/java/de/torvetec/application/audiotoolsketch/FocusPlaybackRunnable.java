package de.torvetec.application.audiotoolsketch;

final class FocusPlaybackRunnable implements Runnable {

	private AudiotoolSketchActivity activity;

	FocusPlaybackRunnable(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		// Notify the activity that we have focus and refresh the controller while the transport is stopped.
		if (this.activity.hasWindowFocus()) {
			AudiotoolSketchActivity.clearMenuOpened(this.activity);
			// A running transport is left alone, so the refresh only happens while playback is
			// stopped.
			if (!((SketchController) AudiotoolSketchActivity.requireApplication()).isTransportRunning()) {
				((SketchController) AudiotoolSketchActivity.requireApplication()).refresh();
			}
		}

	}

}
