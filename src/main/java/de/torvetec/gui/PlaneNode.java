/*
 * Draws a width × height quad in the RGBA array it was given. The array is stored without copying
 * and changed in place by the setters and by reset.
 */
package de.torvetec.gui;

import de.torvetec.render.gl.QuadRenderer;
import de.torvetec.scene.node.Shape;

import java.nio.FloatBuffer;

/** Shape that draws a rectangle in a single color. */
public final class PlaneNode extends BaseNode implements Shape {
	private final float[] color;
	private final float width;
	private final float height;

	PlaneNode(float width, float height, float[] color) {
		this.color = color;
		this.width = width;
		this.height = height;
		setBounds(0, 0, width, height);
	}

	@Override
	public Shape setRotation(float alpha) {
		// Writes the alpha component, clamped to 0..1: 1.7 becomes 1.0 and -0.2 becomes 0.0.
		this.color[3] = Math.min(Math.max(alpha, 0.0F), 1.0F);
		return this;
	}

	@Override
	public Shape setRotationAround(float red, float green, float blue) {
		// Red, green and blue are stored unclamped.
		this.color[0] = red;
		this.color[1] = green;
		this.color[2] = blue;
		return this;
	}

	@Override
	void draw(FloatBuffer colors, FloatBuffer matrix) {
		QuadRenderer.draw(colors, matrix, 0, 0, width, height, color, null);
	}

	@Override
	public Shape reset() {
		color[0] = 1;
		color[1] = 0;
		color[2] = 0;
		color[3] = 0.3F;
		return this;
	}

	@Override
	public String toString() {
		return "[Plane]";
	}

	@Override
	public void release() {
	}

	@Override
	public void invalidate() {
	}
}
