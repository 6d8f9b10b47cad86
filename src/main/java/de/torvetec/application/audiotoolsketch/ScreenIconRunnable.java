/*
 * Reads the selected mode from the application's controller. It lights the matching one of four
 * mode icons, turns the other three off and shows the mode's label in the action bar.
 */
package de.torvetec.application.audiotoolsketch;

import android.widget.ImageView;
import android.widget.TextView;

final class ScreenIconRunnable implements Runnable {

	private AudiotoolSketchActivity activity;

	ScreenIconRunnable(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		
		// Highlight the icon of the current mode and show its label.
		SketchMode currentMode = ((SketchController) AudiotoolSketchActivity.requireApplication()).getSelectedPlugin();
		// Before any mode is selected, nothing is changed and the icons keep their current images.
		if (currentMode != null) {
			ImageView screenView303 = AudiotoolSketchActivity.findImageView(this.activity, R.id.screen303);
			ImageView screenView808 = AudiotoolSketchActivity.findImageView(this.activity, R.id.screen808);
			ImageView screenView909 = AudiotoolSketchActivity.findImageView(this.activity, R.id.screen909);
			ImageView screenViewMixer = AudiotoolSketchActivity.findImageView(this.activity, R.id.screenMixer);
			TextView actionBarText = AudiotoolSketchActivity.findDeviceNameView(this.activity);
			// If any of the five views is missing, none is updated, so icons and label never show
			// different modes.
			if (screenView303 != null && screenView808 != null && screenView909 != null && screenViewMixer != null && actionBarText != null) {
				// Exactly one icon is switched on; for TR808 the beatbox 8 icon shows on, the
				// other three off, and the label reads "Beatbox 8".
				screenView303.setImageResource(SketchMode.TB303.equals(currentMode) ? R.drawable.icon_bassline_on : R.drawable.icon_bassline_off);
				screenView808.setImageResource(SketchMode.TR808.equals(currentMode) ? R.drawable.icon_beatbox8_on : R.drawable.icon_beatbox8_off);
				screenView909.setImageResource(SketchMode.TR909.equals(currentMode) ? R.drawable.icon_beatbox9_on : R.drawable.icon_beatbox9_off);
				screenViewMixer.setImageResource(SketchMode.Mixer.equals(currentMode) ? R.drawable.icon_mixer_on : R.drawable.icon_mixer_off);
				actionBarText.setText(currentMode.label);
			}
		}
	}

}
