/*
 * Creates the concrete GUI node classes for the platform-independent factory interface. Every
 * created node is recorded in a WeakHashMap keyed by the node, so the factory keeps track of the
 * disposables it made without holding them in memory once no one else references them.
 */
package de.torvetec.gui;

import de.torvetec.scene.node.AtlasRegion;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.scene.node.NodeGroup;
import de.torvetec.scene.node.Shape;
import de.torvetec.scene.node.TextNode;
import de.torvetec.scene.node.TransformableNode;

import java.util.WeakHashMap;

/** Platform specific implementation of factory for GUI nodes. */
public final class NodeFactory implements de.torvetec.scene.node.NodeFactory {
	/** Weak registry of all created disposables. */
	final WeakHashMap<Disposable, Object> registry = new WeakHashMap<Disposable, Object>(32, 0.75F);

	/** Keep a record of all registered disposables. */
	final <A extends Disposable> A register(A node) {
		// The map serves as a weak set, so the value is null; registering the same node twice
		// leaves one entry.
		registry.put(node, null);
		return node;
	}

	@Override
	public TransformableNode createSprite(AtlasRegion texture) {
		return register(new TintedImage((TextureRegion) texture));
	}
	
	@Override
	public NodeGroup createGroup(int capacity) {
		return register(new Layer(capacity));
	}

	@Override
	public Shape createShape(float width, float height, int color) {
		final float[] components = new float[4];
		// Unpacks ARGB, with alpha in the top byte. The unsigned shift keeps alpha between 0 and
		// 255 even though the mask is negative. For example, 0x80FF0000 gives red 1.0, green 0,
		// blue 0 and alpha 128/255 ≈ 0.502.
		components[0] = ((color & 0xFF0000) >>> 16) / 255.0F;
		components[1] = ((color & 0x00FF00) >>> 8) / 255.0F;
		components[2] = (color & 0x0000FF) / 255.0F;
		components[3] = ((color & 0xFF000000) >>> 24) / 255.0F;
		return register(new PlaneNode(width, height, components));
	}

	@Override
	public IndexedNode createIndexed(AtlasRegion[] animation) {
		return register(new ImageClip(animation));
	}

	@Override
	public TextNode createText() {
		return register(new Circle());
	}

	@Override
	public NodeGroup createEmptyGroup() {
		return register(new Layer());
	}
}
