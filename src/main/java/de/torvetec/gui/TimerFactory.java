package de.torvetec.gui;

import de.torvetec.scene.RenderRoot;
import de.torvetec.gui.Ticker;
import de.torvetec.gui.TimerProvider;
import de.torvetec.inject.Injections;

/** Creates timers that work in the GUI thread. */
public final class TimerFactory implements TimerProvider {

	@Override
	public Ticker createNode(int delay, int count) {
		// Looks up the injected RenderRoot on every call.
		return new GuiTimer(Injections.getInstance(RenderRoot.class), delay, count);
	}
	
	@Override
	public Ticker createNode(RenderRoot node, int delay, int count) {
		return new GuiTimer(node, delay, count);
	}
}
