/*
 * Draws a two-part marker for an active drag through one shared instance. show adds both text
 * nodes to the viewport and connects to the render root's pre-draw signal, so step runs once per
 * frame through IndicatorUpdater until hide removes the nodes and disconnects. step drives a
 * damped spring that grows the marker and places it either at the dragging pointer or on the
 * highlighted item; highlight and release switch between those two targets. Calls to show and hide
 * must alternate, as their asserts check.
 */
package de.torvetec.application.audiotoolsketch.clipboard;

import de.torvetec.geometry.Point;
import de.torvetec.inject.Injections;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.NodeFactory;
import de.torvetec.scene.node.TextNode;
import de.torvetec.signal.Listener;

/**
 * Animated marker that follows the dragging pointer or sits on a matching item.
 */
public final class DragIndicator {

	/**
	 * Built when the class is first used, so the RenderRoot and NodeFactory lookups in the
	 * constructor happen at that moment.
	 */
	private static DragIndicator INSTANCE = new DragIndicator();

	public static DragIndicator getInstance() {
		return INSTANCE;
	}

	private double velocity;
	private double position;
	private int index;

	private RenderRoot container;

	private final Listener<RenderRoot> listener;

	private final TextNode topAnim;
	private final TextNode bottomAnim;

	private ClipboardItem<?> highlighted;

	private DragIndicator() {
		this.container = Injections.getInstance(RenderRoot.class);
		this.listener = new IndicatorUpdater(this);

		topAnim = Injections.getInstance(NodeFactory.class).createText().setRotation(0.2f);
		bottomAnim = Injections.getInstance(NodeFactory.class).createText().setRotation(0.8f);

		topAnim.setFlags(16);
		bottomAnim.setFlags(16);
	}

	// Damped spring step towards a size of 48, then move to the pointer or the highlighted item.
	final void step() {
		// With position 16 and velocity 0 after show, the first step gives velocity 3.2 and
		// position 19.2, the next velocity 5.76 and position 24.96; the 0.9 damping lets it settle
		// at 48.
		velocity *= 0.9;
		velocity += (48.0 - position) * 0.1;

		position += velocity;

		topAnim.setDepth((float) position);
		topAnim.setOffset((float) position - 8.0f);

		bottomAnim.setDepth((float) position - 1.0f);
		bottomAnim.setOffset((float) position - 7.0f);

		ClipboardItem<?> h = highlighted;
		if (h == null) {
			// Uses the pointer index recorded by show, mapped through the viewport transform
			// before positioning.
			Point p = container.getState().getPoint(index);
			container.getViewport().applyTransform(p);
			float x = p.x;
			float y = p.y;
			topAnim.setPosition(x, y);
			bottomAnim.setPosition(x, y);
		} else {
			float x = (float) h.getX();
			float y = (float) h.getY();
			topAnim.setPosition(x, y);
			bottomAnim.setPosition(x, y);
		}
	}

	public final void show(int index) {
		this.index = index;

		Container cn = container.getViewport();

		assert !cn.contains(topAnim);
		assert !cn.contains(bottomAnim);

		cn.add(topAnim);
		cn.add(bottomAnim);

		this.velocity = 0.0;
		this.position = 16.0;

		step();

		container.getPreDrawSignal().connect(listener);
	}

	public final void highlight(ClipboardItem<?> item) {
		highlighted = item;
		// Adds a kick to the spring so the size overshoots briefly when a matching item is
		// highlighted.
		velocity += 2.0;

		topAnim.setRotationAround(0.0f, 0.0f, 0.0f);
		bottomAnim.setRotationAround(1.0f, 1.0f, 1.0f);
	}

	public final void release() {
		highlighted = null;

		topAnim.setRotationAround(1.0f, 1.0f, 1.0f);
		bottomAnim.setRotationAround(1.0f, 0.2f, 0.2f);
	}

	public final void hide() {
		Container cn = container.getViewport();

		assert cn.contains(bottomAnim);
		assert cn.contains(topAnim);

		cn.remove(bottomAnim);
		cn.remove(topAnim);

		container.getPreDrawSignal().disconnect(listener);
	}

}
