/*
 * Collects typed argument formats, each built from a processor parameter's name and current value,
 * at chosen list positions. It then hands them out as an array for a call's parameters and empties
 * itself for reuse.
 */
package de.torvetec.registry.tasks;

import de.torvetec.engine.ProcessorParameter;
import de.torvetec.format.BooleanArg;
import de.torvetec.format.DoubleArg;
import de.torvetec.format.IntegerParameterFormat;
import de.torvetec.format.ParameterFormat;

import java.util.ArrayList;

public final class ArgsBuilder {
	private final ArrayList<ParameterFormat<?>> args = new ArrayList<>();

	public final ArgsBuilder addInt(ProcessorParameter<Integer> property) {
		// Always inserts at slot 1, the slot readInt reads; the list must already hold an entry,
		// or ArrayList.add throws IndexOutOfBoundsException.
		this.args.add(1, new IntegerParameterFormat(property.name, property.getValue()));
		return this;
	}

	public final ParameterFormat<?>[] build() {
		ParameterFormat<?>[] result = this.args.toArray(new ParameterFormat<?>[args.size()]);

		this.args.clear();
		return result;
	}

	public final ArgsBuilder addBoolean(ProcessorParameter<Boolean> property, int argIndex) {
		this.args.add(argIndex, new BooleanArg(property.name, property.getValue()));
		return this;
	}

	public final ArgsBuilder addDouble(ProcessorParameter<Double> property, int argIndex) {
		this.args.add(argIndex, new DoubleArg(property.name, property.getValue()));
		return this;
	}

}
