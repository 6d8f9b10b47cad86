/*
 * Builds a splash group whose first child is a solid shape sized to the render root, then starts
 * loading the "splash" image. On success, SplashReadyListener swaps the shape for an image sprite.
 * On error, NoopListener leaves the shape in place.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.inject.Injections;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.NodeGroup;
import de.torvetec.scene.node.Shape;
import de.torvetec.scene.node.Sized;

public final class SplashScreen {
	private final RenderRoot settings;
	final NodeFactory renderer;

	public final NodeGroup splashView;

	final Shape overlay;
	
	private final Loader<Sized> splashLoad;
	
	public SplashScreen() {
		this.settings = Injections.getInstance(RenderRoot.class);
		this.renderer = Injections.getInstance(NodeFactory.class);

		this.splashView = this.renderer.createGroup(2);

		this.overlay = this.splashView.add(this.renderer.createShape(this.settings.getWidth(), this.settings.getHeight(), 0xffff6929));
		
		this.splashLoad = Injections.getInstance(LoaderFactory.class).loadImage("splash");
		// Both listeners are connected before startLoading, so a result delivered during that call
		// still reaches them.
		this.splashLoad.getLoadedListeners().connect(new SplashReadyListener(this));
		this.splashLoad.getErrorListeners().connect(new NoopListener(this));
		
		this.splashLoad.startLoading();
	}
}
