/*
 * Creates GuiTimer nodes bound to a RenderRoot that receives their posted events.
 */
package de.torvetec.gui;

import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.Node;
import de.torvetec.scene.NodeFactory;
import de.torvetec.inject.Injections;

/** Creates timers that work in the GUI thread. */
public final class TimerFactory implements NodeFactory {

	@Override
	public Node createNode(int delay, int count) {
		// Without an explicit root, the RenderRoot is looked up through Injections.
		return new GuiTimer(Injections.getInstance(RenderRoot.class), delay, count);
	}
	
	@Override
	public Node createNode(RenderRoot node, int delay, int count) {
		return new GuiTimer(node, delay, count);
	}
}
