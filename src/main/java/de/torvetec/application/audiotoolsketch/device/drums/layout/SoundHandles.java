/*
 * Groups the step, mute, solo, fill and reset handles of one sound channel; all five share one
 * type, so the constructor's argument order alone decides which field gets which node.
 */
package de.torvetec.application.audiotoolsketch.device.drums.layout;

import de.torvetec.scene.node.IndexedNode;

/**
 * Handles for an individual sound channel.
 */
public final class SoundHandles {
	public final IndexedNode stepHandle;
	public final IndexedNode muteHandle;
	public final IndexedNode soloHandle;
	public final IndexedNode fillHandle;
	public final IndexedNode resetHandle;
	
	public SoundHandles(IndexedNode stepHandle, IndexedNode muteHandle, IndexedNode soloHandle, IndexedNode fillHandle, IndexedNode resetHandle) {
		this.stepHandle = stepHandle;
		this.muteHandle = muteHandle;
		this.soloHandle = soloHandle;
		this.fillHandle = fillHandle;
		this.resetHandle = resetHandle;
	}
}
