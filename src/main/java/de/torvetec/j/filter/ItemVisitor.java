package de.torvetec.j.filter;

import de.torvetec.engine.ConnectionGraph;

/**
 * ItemVisitors define operations to a running graph.
 */
public interface ItemVisitor {

	/**
	 * Visits an item.
	 * 
	 * @param itemGraph
	 *            The graph.
	 * @return Whether the visit succeeded.
	 */
	boolean accept(ConnectionGraph itemGraph);
}
