/*
 * Empty GraphSpec that binds processor vertices to Connection edges; ConnectionGraph hands it to
 * its DefaultGraph.
 */
package de.torvetec.engine;

import de.torvetec.graph.GraphSpec;
import de.torvetec.graph.SimpleVertex;

final class ProcessorGraphSpec
	implements GraphSpec<
		SimpleVertex<Processor>,
		Connection<? extends Processor, ? extends Processor>>
{

}
