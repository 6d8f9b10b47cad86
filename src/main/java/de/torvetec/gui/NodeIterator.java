/*
 * Wraps a container's child iterator so that remove also clears the removed child's parent link.
 */
package de.torvetec.gui;

import de.torvetec.scene.node.Node;

import java.util.Iterator;

/** Iterator implementation that keeps the parent link clean. */
final class NodeIterator implements Iterator<Node> {

	private NodeContainer owner;
	private Iterator iterator;
	/**
	 * Node most recently returned by next; cleared after its link is reset.
	 */
	private BaseNode last;
	
	NodeIterator(NodeContainer owner, Iterator iterator) {
		this.owner = owner;
		this.iterator = iterator;
		this.last = null;
	}
	
	/** @see java.util.Iterator#hasNext() */
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	/** @see java.util.Iterator#next() */
	@Override
	public Node next() {
		this.last = (BaseNode) iterator.next();
		return last;
	}

	/** @see java.util.Iterator#remove() */
	@Override
	public void remove() {
		iterator.remove();
		if (this.last != null) {
			this.last.setParent((NodeContainer) null);
			this.last = null;
		}
	}
}
