/*
 * Keeps a node's children in index order and updates each child's parent link on every insert,
 * move and removal. Hit testing walks the children from the highest index down and returns the
 * first hit, or this container when the point is inside its bounds but no child is hit. Bounds are
 * the union of the visible children's bounds, recomputed lazily while a flag is set.
 */
package de.torvetec.gui;

import de.torvetec.geometry.Point;
import de.torvetec.geometry.Rectangle;
import de.torvetec.callback.EventTarget;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.Node;

import java.util.ArrayList;
import java.util.Iterator;

/** A node container that keeps its children in an ArrayList. */
abstract class NodeContainer extends BaseNode implements Container {
	/**
	 * True until computeBoundsIn recomputes the bounds. In this class it is set again only by
	 * getParentContainer.
	 */
	private boolean layoutDirty = true;
	protected final ArrayList<BaseNode> children;

	protected NodeContainer() {
		this(10);
	}

	protected NodeContainer(int initialCapacity) {
		children = new ArrayList<BaseNode>(initialCapacity);
	}

	public Node removeChild(int index) {
		// Throws IndexOutOfBoundsException unless 0 <= index < size, so remove with a node that is
		// not a child (indexOf gives -1) fails here.
		com.google.common.base.Preconditions.checkElementIndex(index, size());
		BaseNode child = children.remove(index);
		child.setParent((NodeContainer) null);
		return child;
	}

	@Override
	public <D extends Node> D insertAt(D child, int index) {
		// index may equal size, which appends.
		com.google.common.base.Preconditions.checkArgument(index >= 0 && index <= size());
		if (child instanceof Root) {
			throw new IllegalArgumentException("Cannot nest a root.");
		}
		Container previousContainer = child.getContainer();
		if (previousContainer != null) {
			// Moving a child that is already here to the end: removing it first shrinks the list
			// by one. For example, with size 3 and the child at 0, insertAt(child, 3) becomes
			// index 2, which is the new end.
			if (previousContainer == this && index == size()) {
				index--;
			}
			previousContainer.remove(child);
		}
		children.add(index, (BaseNode) child);
		((BaseNode) child).setParent(this);
		return child;
	}

	@Override
	public EventTarget hitTestDefault(Point hitPoint) {
		EventTarget output = this;
		if (isVisible()) {
			Rectangle bounds = getLocalBounds();
			float hitX = hitPoint.x;
			float hitY = hitPoint.y;
			// Half-open test: a point exactly on the right or bottom edge is outside.
			boolean visible = (hitX >= bounds.x) && (hitY >= bounds.y)
					&& (hitX < bounds.x + bounds.width) && (hitY < bounds.y + bounds.height);
			if (visible) {
				// Highest index first, so among overlapping children the later one wins.
				for (int i = children.size() - 1; i >= 0; --i) {
					EventTarget target = children.get(i).hitTest(hitPoint);
					if (target != null) {
						output = target;
						break;
					}
				}
			} else {
				output = null;
			}
		} else {
			output = null;
		}
		return output;
	}

	@Override
	public Rectangle computeBoundsIn(Node targetSpace) {
		if (layoutDirty) {
			if (children.isEmpty()) {
				setBounds(0, 0, 0, 0);
			} else {
				// Starting from 0 keeps the origin inside the union. For example, a single child
				// at (5, 5) with size 10x10 gives bounds (0, 0, 15, 15).
				float top = 0;
				float bottom = 0;
				float left = 0;
				float right = 0;
				for (BaseNode node : children) {
					// Hidden children do not widen the bounds.
					if (node.isVisible()) {
						Rectangle bounds = node.computeBoundsIn(this);
						float nodeLeft = bounds.x;
						float nodeTop = bounds.y;
						float nodeWidth = bounds.width;
						float nodeHeight = bounds.height;
						left = Math.min(nodeLeft, left);
						right = Math.max(nodeLeft + nodeWidth, right);
						top = Math.min(nodeTop, top);
						bottom = Math.max(nodeHeight + nodeTop, bottom);
					}
				}
				setBounds(left, top, right - left, bottom - top);
			}
			layoutDirty = false;
		}
		return super.computeBoundsIn(targetSpace);
	}

	@Override
	public void setClipped(boolean invalidate) {
		// Detaches every child, optionally invalidating each one. Going through the iterator keeps
		// the list consistent while it shrinks.
		Iterator<BaseNode> iterator = children.iterator();
		while (iterator.hasNext()) {
			BaseNode child = iterator.next();
			child.setParent((NodeContainer) null);
			if (invalidate) {
				child.invalidate();
			}
			iterator.remove();
		}
	}

	@Override
	public Node getChild(int index) {
		com.google.common.base.Preconditions.checkElementIndex(index, size());
		return children.get(index);
	}

	public <D extends Node> int indexOf(D node) {
		return children.indexOf(node);
	}

	@Override
	public <D extends Node> D add(D child) {
		return insertAt(child, size());
	}

	@Override
	public boolean contains(Node child) {
		return children.contains(child);
	}

	@Override
	public <D extends Node> D remove(D child) {
		removeChild(indexOf(child));
		return child;
	}

	@Override
	public Container getParentContainer() {
		layoutDirty = true;
		return container;
	}

	@Override
	public Iterator<Node> iterator() {
		Iterator<BaseNode> iterator = children.iterator();
		// Wrapped so that removing through the iterator also clears the child's parent link.
		return new NodeIterator(this, iterator);
	}

	@Override
	public int size() {
		return children.size();
	}
}
