/*
 * Plugin controller named "tr909". It builds a PatternController over the session's TR909 model,
 * wraps it with the given composite in a PluginSession, and sets that composite as the sprite
 * sheet atlas.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.audiotoolsketch.assets.SpriteSheets;
import de.torvetec.application.audiotoolsketch.tr909.PatternController;
import de.torvetec.scene.node.Sized;

public final class Tr909Device extends PluginController<PatternController> {
	
	@Override
	protected final String getPluginName() {
		return "tr909";
	}
	
	@Override
	protected final PluginSession<PatternController> createSession(Session session, Sized composite) {
		PatternController scene = new PatternController(session.mixer);
		return new PluginSession<PatternController>(scene, composite);
	}
	
	@Override
	protected final void registerTexture(Sized composite) {
		SpriteSheets.setAtlas(composite);
	}
	
}
