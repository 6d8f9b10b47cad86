/*
 * Turns an engine module into a Call description: its name, its time input, time outputs, inputs
 * and outputs reduced to connector names, and the argument formats the caller supplies.
 */
package de.torvetec.registry.tasks;

import de.torvetec.engine.Connector;
import de.torvetec.engine.Module;
import de.torvetec.engine.ModuleWiring;
import de.torvetec.format.ArgSpec;
import de.torvetec.format.Call;
import de.torvetec.format.ConnectorFormat;
import de.torvetec.format.ParameterFormat;

import java.util.ArrayList;

public abstract class CallFactory<M extends Task, F extends ArgSpec> {

	protected static Call createCall(Module module, ParameterFormat<?>[] args) {
		final ModuleWiring wiring = module.wiring;
		final String name = module.moduleName;
		// The time input is a single connector, so it is converted directly rather than through
		// toSpecs.
		final ConnectorFormat timeInput = new ConnectorFormat(wiring.timeInput.name);
		final ConnectorFormat[] timeOutputs = toSpecs(wiring.timeOutputs);
		final ConnectorFormat[] inputs = toSpecs(wiring.inputs);
		final ConnectorFormat[] outputs = toSpecs(wiring.outputs);

		final Call call = new Call(name, timeInput, timeOutputs, inputs, outputs, args);
		return call;
	}

	/**
	 * Keeps connector order, so formats[i] names connectors.get(i); an empty list yields an empty
	 * array.
	 */
	private static ConnectorFormat[] toSpecs(ArrayList<? extends Connector> connectors) {
		final int size = connectors.size();
		final ConnectorFormat[] formats = new ConnectorFormat[size];

		for (int i = 0; i < size; i++) {
			formats[i] = new ConnectorFormat(connectors.get(i).name);
		}
		return formats;
	}

}
