/*
 * Runs when the splash image has loaded. It wraps the image in an atlas region, turns the region
 * into a sprite, and schedules Layout to center and fit that sprite. Finally it puts the sprite in
 * the splash group in place of the overlay shape.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.inject.Injections;
import de.torvetec.resource.Loader;
import de.torvetec.scene.Layout;
import de.torvetec.scene.node.AtlasRegion;
import de.torvetec.scene.node.RegionFactory;
import de.torvetec.scene.node.Sized;
import de.torvetec.scene.node.TransformableNode;
import de.torvetec.signal.Listener;

final class SplashReadyListener implements Listener {
	@SuppressWarnings("unused")
	private SplashScreen screen;
	SplashReadyListener(SplashScreen screen) { this.screen = screen; }
	
	@Override
	@SuppressWarnings("unchecked")
	public final void onValue(Object value) {
		Loader<Sized> splashImage = (Loader<Sized>) value;
		Sized imageData = splashImage.getResult();
		// SplashScreen connects this listener only to the loaded signal, so a result is expected
		// here.
		assert imageData != null;

		RegionFactory sprites = Injections.getInstance(RegionFactory.class);
		AtlasRegion spriteRegion = sprites.createRegion(imageData, 0, 0, 0, 0, 1024, 512, 1024, 512);
		
		TransformableNode spriteScene = this.screen.renderer.createSprite(spriteRegion);
		Layout.scheduleCenter(spriteScene);
		Layout.scheduleFit(spriteScene);
		
		// Replaces the overlay with the new sprite in the splash group.
		this.screen.splashView.remove(this.screen.overlay);
		this.screen.splashView.add(spriteScene);
	}
}
