package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.TransformableNode;

/**
 * Handles to parts of the scene.
 */
public final class HandleArrays {
	/* pattern buttons */
	public final IndexedNode[] buttons;
	/* pattern button lights */
	public final TransformableNode[] sounds;
	/* bank buttons */
	public final IndexedNode[] lights;
	/* bank button lights */
	public final TransformableNode[] lightSounds;
	
	public HandleArrays(
		final IndexedNode[] buttons,
		final TransformableNode[] sounds,
		final IndexedNode[] lights,
		final TransformableNode[] lightSounds) {
		// The arrays are stored as given and not copied, so changes the caller makes later show
		// through these fields.
		this.buttons = buttons;
		this.sounds = sounds;
		this.lights = lights;
		this.lightSounds = lightSounds;
	}
}
