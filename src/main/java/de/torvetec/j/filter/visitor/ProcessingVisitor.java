/*
 * Runs each processor of a connection graph once, in the order of the lists from getSortedNodes
 * and then of the vertices within each list, and returns whether the pass finished.
 */
package de.torvetec.j.filter.visitor;

import de.torvetec.engine.ConnectionGraph;
import de.torvetec.engine.Processor;
import de.torvetec.graph.SimpleVertex;
import de.torvetec.j.filter.ItemVisitor;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The ProcessingVisitor processes all items in a given connection graph in
 * sorted order.
 */
public final class ProcessingVisitor implements ItemVisitor {

	private static final Logger LOGGER = Logger.getLogger(ProcessingVisitor.class.getName());

	@Override
	public final boolean accept(final ConnectionGraph itemGraph) {
		boolean result = true;
		try {
			final List<List<SimpleVertex<Processor>>> sort = itemGraph.getSortedNodes();

			for (final List<SimpleVertex<Processor>> list : sort) {
				for (final SimpleVertex<Processor> item : list) {
					final Processor processor;
					processor = (Processor) item.getData();
					processor.process();
				}
			}
		} catch (final Exception e) {
			// Any exception ends the pass at the failing processor, so later processors are not
			// run, and false is returned after logging.
			LOGGER.log(Level.SEVERE, "Error while processing.", e);
			result = false;
		}

		return result;
	}
}
