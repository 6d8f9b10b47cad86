/*
 * When run, rebuilds the activity's action bar by calling setupActionBar; it must run on a thread
 * allowed to touch views.
 */
package de.torvetec.application.audiotoolsketch;

final class SaveRunnable implements Runnable {

	private AudiotoolSketchActivity activity;

	SaveRunnable(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.setupActionBar();
	}

}
