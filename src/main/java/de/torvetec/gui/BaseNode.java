/*
 * Renders one node into the current GL target, using static state that every node shares. The
 * blend function is changed only when a node's mode differs from the last one sent. The node's
 * local transform is composed onto the top of a shared matrix stack and copied into a single 4x4
 * float buffer that subclasses receive in draw. An optional mask node is first drawn into the
 * stencil buffer. The composed matrix stays pushed until draw returns, so any render call made
 * from inside draw sees it as the parent transform.
 */
package de.torvetec.gui;

import android.opengl.GLES20;

import de.torvetec.android.cache.RoundRobin;
import de.torvetec.geometry.AffineTransform;
import de.torvetec.render.gl.BufferAllocator;
import de.torvetec.scene.node.AbstractNode;
import de.torvetec.scene.node.BlendMode;

import java.nio.FloatBuffer;
import java.util.Stack;

/**
 * Scene graph element that manages this element's openGL state while
 * rendering.
 */
abstract class BaseNode extends AbstractNode implements Disposable {

	/** Common pool of reusable matrix objects. */
	private static RoundRobin<AffineTransform> matrixPool;
	/**
	 * Sixteen floats in the column-major order GL expects: indices 0, 1, 4 and 5 hold the 2x2
	 * linear part, and 12 and 13 hold the translation.
	 */
	private static final FloatBuffer matrixBuffer;
	/**
	 * Last blend mode sent to GL by any node. It starts as NORMAL, so the first NORMAL node issues
	 * no glBlendFunc call.
	 */
	private static BlendMode currentBlendMode = BlendMode.NORMAL;
	/**
	 * Set to false right after a node with bit 2 clear loads its composed matrix. The next node
	 * with bit 2 set then reloads the stack top once and sets it back to true, so further such
	 * nodes skip the reload.
	 */
	private static boolean matrixDirty = true;
	private static Stack<AffineTransform> matrixStack;

	static {
		// Each composed matrix in render is taken from these 64 instances, so render itself
		// creates no AffineTransform.
		AffineTransform[] transforms = new AffineTransform[64];
		for (int i = 0; i < transforms.length; i++) {
			transforms[i] = new AffineTransform();
		}
		matrixPool = new RoundRobin<AffineTransform>(transforms);
		matrixBuffer = BufferAllocator.allocateFloats(16);
		// Starts the 2D part as identity. loadMatrix later rewrites only these six entries.
		matrixBuffer.put(0, 1).put(1, 0).put(4, 0).put(5, 1).put(12, 0)
				.put(13, 0);
		// The z and w diagonal entries are set once here, because loadMatrix never writes them.
		matrixBuffer.put(10, 1).put(15, 1);
		matrixStack = new Stack<AffineTransform>();
		// An identity base, so a top-level node always finds a parent matrix to peek at.
		matrixStack.push(new AffineTransform());
	}

	/** Apply the affine transform components to the internal 4x4 matrix. */
	private static void loadMatrix(AffineTransform affine) {
		// Copies only the six 2D components; the z and w entries keep their values from the static
		// block.
		matrixBuffer
				.put(0, affine.scaleX)
				.put(1, affine.shearY)
				.put(4, affine.shearX)
				.put(5, affine.scaleY);
		matrixBuffer.put(12, affine.translateX).put(13, affine.translateY);
	}

	/** Sets the parent container of this node. */
	final void setParent(NodeContainer parent) {
		super.setParent(parent);
	}

	/**
	 * Subclasses issue their GL draw calls here, with the matrix buffer already holding this
	 * node's composed transform.
	 */
	abstract void draw(FloatBuffer colors, FloatBuffer matrix);

	/** Draw this instance to the current openGL fbo. */
	final void render(FloatBuffer colors) {
		if (visible) {
			// Skips redundant GL state changes between consecutive nodes that share a mode.
			if (currentBlendMode != blendMode) {
				currentBlendMode = blendMode;
				switch (blendMode) {
				case NORMAL:
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
							GLES20.GL_ONE_MINUS_SRC_ALPHA);
					break;
				case ADD:
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
					break;
				case SCREEN:
					GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
							GLES20.GL_ONE_MINUS_SRC_COLOR);
					break;
				}
			}

			AffineTransform localMatrix = computeLocalMatrix();
			// Only nodes with bit 2 of dirtyFlags clear push a composed matrix; the finally block
			// at the end of render pops under the same test.
			if ((dirtyFlags & 2) == 0) {
				/* Concatenate the local transform with the parent's one. */
				AffineTransform copy = matrixPool.next();
				AffineTransform parentMatrix = matrixStack.peek();
				copy.scaleX = parentMatrix.scaleX;
				copy.shearY = parentMatrix.shearY;
				copy.shearX = parentMatrix.shearX;
				copy.scaleY = parentMatrix.scaleY;
				copy.translateX = parentMatrix.translateX;
				copy.translateY = parentMatrix.translateY;
				// The parent's six components are copied into the pooled instance first, so
				// multiplying never changes the matrix still stored on the stack.
				copy.multiply(localMatrix.scaleX, localMatrix.shearY,
						localMatrix.shearX, localMatrix.scaleY, localMatrix.translateX,
						localMatrix.translateY);
				matrixStack.push(copy);
				loadMatrix(copy);
				matrixDirty = false;
			} else {
				/* Reload the current matrix if a transformed node wrote the buffer. */
				if (!matrixDirty) {
					if (matrixStack.isEmpty()) {
						loadMatrix(localMatrix);
					} else {
						loadMatrix(matrixStack.peek());
					}
				}
				matrixDirty = true;
			}

			try {
				/* Draw a mask before the node. Enable stencil to write the mask. */
				boolean hasMask = listener != null;
				if (hasMask) {
					try {
						GLES20.glEnable(GLES20.GL_STENCIL_TEST);
						// Every pixel is reset to stencil 0, and color and depth writes are
						// switched off. The mask then writes 1 wherever it covers, without showing
						// on screen.
						GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
						GLES20.glColorMask(false, false, false, false);
						GLES20.glDepthMask(false);
						GLES20.glStencilFunc(GLES20.GL_ALWAYS, 1, 1);
						GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE,
								GLES20.GL_REPLACE);
						assert listener != null;
						((BaseNode) listener).render(colors);
						// Restore settings
						GLES20.glColorMask(true, true, true, true);
						GLES20.glDepthMask(true);
						// From here on, only pixels the mask marked with 1 pass.
						GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 1);
						GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
						// STENCIL Pass
						loadMatrix(matrixStack.peek());
						draw(colors, matrixBuffer);
					} finally {
						// The stencil test is switched off even if draw throws, so later nodes are
						// not clipped.
						GLES20.glDisable(GLES20.GL_STENCIL_TEST);
					}
				} else {
					draw(colors, matrixBuffer);
				}
			} finally {
				// Bit 2 is read again here, so it must not change during draw, or the push and pop
				// would no longer pair up.
				if ((dirtyFlags & 2) == 0) {
					matrixStack.pop();
				}
			}
		}
	}
}
