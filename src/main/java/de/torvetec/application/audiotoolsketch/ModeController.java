/*
 * Switches which device session draws into one shared canvas group, which starts hidden and is
 * scaled and centred for a 1280x696 layout. setMode has the outgoing session restore state from
 * the canvas and the incoming one write state into it. It then records the mode and notifies the
 * host. pause closes whichever session is active.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.inject.Injections;

public final class ModeController {
	
	private final SketchController host;
	private final DeviceGroup modules;
	public final Container canvas;

	private volatile SketchMode mode;
	private PluginSession activeModule;

	public ModeController(SketchController host, DeviceGroup modules) {
		this.host = host;
		this.modules = modules;
		
		this.canvas = Injections.getInstance(NodeFactory.class).createGroup(1);
		this.canvas.setVisible(false);
		
		// Add some scale ratio for handling proportions and centering the mode controls.
		RenderRoot renderRoot = Injections.getInstance(RenderRoot.class);
		// The scale fits 1280x696 into the screen but never enlarges: at 640x348 it is 0.5 and the
		// offsets are 0, while at 1920x1080 the factor is capped at 1.0 and the canvas sits at
		// x=320, y=192.
		float scaleFactor = Math.min(1.0f, Math.min(renderRoot.getWidth() / 1280.0f, renderRoot.getHeight() / 696.0f));
		this.canvas.setScale(scaleFactor, scaleFactor);
		this.canvas.setX((float) Math.round((renderRoot.getWidth() - 1280.0f * scaleFactor) * 0.5f));
		this.canvas.setY((float) Math.round((renderRoot.getHeight() - scaleFactor * 696.0f) * 0.5f));
	}
	
	public final synchronized SketchMode getMode() {
		return this.mode;
	}

	public final void setMode(final SketchMode mode) {

		// A null mode throws here; setting the current mode again does nothing, and the host is
		// not notified.
		if (!mode.equals(this.mode)) {
			
			// Unload the active module.
			if (this.activeModule != null) {
				this.activeModule.restoreState(this.canvas);
				this.activeModule = null;
			}
			
			// Initialize the new controller.
			switch (mode) {
			case Mixer:
				this.activeModule = this.modules.sampler;
				break;
			case TB303:
				this.activeModule = this.modules.sequencer;
				break;
			case TR808:
				this.activeModule = this.modules.reverb;
				break;
			case TR909:
				this.activeModule = this.modules.tr909;
				break;
			}
			if (this.activeModule != null) {
				this.activeModule.writeState(this.canvas);
			}
			// The mode is stored only after the new session has written into the canvas, so
			// getMode never reports a mode whose session has not yet written its state.
			this.mode = mode;
			
			// Notify the host about the change.
			this.host.notifyDeviceChanged();
		}
		
	}
	
	public final void pause() {
		if (this.activeModule != null) {
			this.activeModule.close();
		}
	}
	
}
