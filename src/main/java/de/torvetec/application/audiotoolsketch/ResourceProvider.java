/*
 * Maps fixed names to bundled Android resources. Image names pick a drawable and a size cap, and
 * byte names pick an asset path. Any other name throws a RuntimeException rather than returning
 * null.
 */
package de.torvetec.application.audiotoolsketch;

import android.content.res.Resources;

import de.torvetec.scene.node.Sized;
import de.torvetec.resource.AssetLoader;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.resource.ResourceLoader;

/**
 * Provides the loaders for the bundled textures and raw files.
 * 
 */
public final class ResourceProvider implements LoaderFactory {

	private final Resources resources;

	public ResourceProvider(Resources resources) {
		this.resources = resources;
	}

	@Override
	public final Loader<Sized> loadImage(String imageName) {
		
		// Load directly from android resources.
		int maximumWidth, maximumHeight;
		int resourceId;
		// Matching is exact and case-sensitive; the four device textures are capped at 2048x1024,
		// and the splash at 1024x512.
		if (imageName.equals("mixer")) {
			resourceId = R.drawable.texture_mixer;
			maximumWidth = 2048;
			maximumHeight = 1024;
		} else if (imageName.equals("tb303")) {
			resourceId = R.drawable.texture_tb303;
			maximumWidth = 2048;
			maximumHeight = 1024;
		} else if (imageName.equals("tr808")) {
			resourceId = R.drawable.texture_tr808;
			maximumWidth = 2048;
			maximumHeight = 1024;
		} else if (imageName.equals("tr909")) {
			resourceId = R.drawable.texture_tr909;
			maximumWidth = 2048;
			maximumHeight = 1024;
		} else if (imageName.equals("splash")) {
			resourceId = R.drawable.texture_splash;
			maximumWidth = 1024;
			maximumHeight = 512;
		} else {
			// A null name fails earlier, with a NullPointerException from equals.
			throw new RuntimeException("Unknown resource key.");
		}
		// The resources, drawable id and both caps are passed to the loader unchanged.
		return new ResourceLoader(this.resources, resourceId, maximumWidth, maximumHeight);
		
	}

	@Override
	public final Loader<byte[]> loadBytes(String fileName) {
		
		// Check all raw key strings.
		boolean isRawResource = false;
		isRawResource |= fileName.equals("303.sawtooth.raw");
		isRawResource |= fileName.equals("303.square.raw");
		isRawResource |= fileName.equals("808.bass.raw");
		isRawResource |= fileName.equals("808.clap.raw");
		isRawResource |= fileName.equals("808.claves.raw");
		isRawResource |= fileName.equals("808.conga.raw");
		isRawResource |= fileName.equals("808.cowbell.raw");
		isRawResource |= fileName.equals("808.cymbal.raw");
		isRawResource |= fileName.equals("808.highhat.closed.raw");
		isRawResource |= fileName.equals("808.highhat.opened.raw");
		isRawResource |= fileName.equals("808.maracas.raw");
		isRawResource |= fileName.equals("808.rim.raw");
		isRawResource |= fileName.equals("808.snare.noise.raw");
		isRawResource |= fileName.equals("808.tom.raw");
		isRawResource |= fileName.equals("909.bd.noise.raw");
		isRawResource |= fileName.equals("909.ch.raw");
		isRawResource |= fileName.equals("909.clap.raw");
		isRawResource |= fileName.equals("909.crash.raw");
		isRawResource |= fileName.equals("909.oh.raw");
		isRawResource |= fileName.equals("909.ri.raw");
		isRawResource |= fileName.equals("909.ride.raw");
		isRawResource |= fileName.equals("909.rim.raw");
		isRawResource |= fileName.equals("909.snare.noise.raw");
		isRawResource |= fileName.equals("909.tomhigh.raw");
		isRawResource |= fileName.equals("909.tomlow.raw");
		isRawResource |= fileName.equals("909.tommid.raw");
		// For example, "808.clap.raw" is loaded from asset path "raw/808.clap.raw", while "format"
		// is read from the asset root under its own name.
		if (isRawResource) {
			return new AssetLoader(this.resources, "raw/" + fileName);
		} else if (fileName.equals("format")) {
			return new AssetLoader(this.resources, fileName);
		} else {
			// Names outside the list, including other files in raw/, are rejected here.
			throw new RuntimeException("Unknown resource name.");
		}

	}

}
