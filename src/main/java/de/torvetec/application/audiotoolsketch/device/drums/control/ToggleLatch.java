package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.scene.node.TransformableNode;
import de.torvetec.ui.control.ClickListener;

/**
 * Operates as a simple latch for a transformable node.
 */
public final class ToggleLatch implements ClickListener {
	/**
	 * The latch writes to its target on every press and release, so the target must not be null.
	 */
	private TransformableNode target;
	private boolean active;
	
	private ToggleLatch(final TransformableNode target) { this.target = target; };
	
	/**
	 * Creates a new latch operating on the specified node.
	 * @param target - the node to toggle
	 * @return a toggle latch instance
	 */
	public static ToggleLatch forTarget(final TransformableNode target) {
		return new ToggleLatch(target);
	}
	
	/* ClickListener */
	
	@Override
	public void onPress() {
		// The active flag only mirrors the node's visibility: the node is visible while pressed
		// and hidden again on release.
		active = true;
		target.setVisible(active);
	}
	
	@Override
	public void onRelease() {
		active = false;
		target.setVisible(active);
	}
}
