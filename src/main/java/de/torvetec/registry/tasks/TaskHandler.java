/*
 * Base for handlers that apply a Call's arguments to a task. Each read helper casts one entry of
 * call.parameters to the expected argument type, copies its value into the given processor
 * parameter and returns it. When a registry is set, the helper also records the parameter under
 * the argument's box name, and register records connector definitions the same way.
 */
package de.torvetec.registry.tasks;

import de.torvetec.engine.Connector;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.format.ArgSpec;
import de.torvetec.format.BooleanArg;
import de.torvetec.format.Call;
import de.torvetec.format.DoubleArg;
import de.torvetec.format.IntegerParameterFormat;
import de.torvetec.registry.LoaderRegistry;

public abstract class TaskHandler<M extends Task, F extends ArgSpec> {

	private LoaderRegistry registry;

	protected abstract void execute(M task, F format);

	/**
	 * The integer argument is always read from slot 1 of the call's parameters; a different argument
	 * type there throws ClassCastException.
	 */
	protected final int readInt(ProcessorParameter<Integer> parameter, Call call) {
		IntegerParameterFormat box = (IntegerParameterFormat) call.parameters[1];

		// With no registry the value is still applied; only the recording by name is skipped.
		if (this.registry != null) {
			this.registry.putParameter(box.box, parameter);
		}

		parameter.setValue(box.value);
		return box.value;
	}

	public final void handle(M task, F format) {
		this.execute(task, format);
	}

	protected final void register(String name, Connector<?> definition) {
		if (registry != null)
			registry.putDefinition(name, definition);
	}

	protected final boolean readBoolean(ProcessorParameter<Boolean> parameter, Call call, int argIndex) {
		// A different argument type at argIndex throws ClassCastException, and an index past the
		// array throws ArrayIndexOutOfBoundsException.
		BooleanArg box = (BooleanArg) call.parameters[argIndex];

		if (this.registry != null) {
			this.registry.putParameter(box.box, parameter);
		}

		parameter.setValue(box.value);
		return box.value;
	}

	protected final double readDouble(ProcessorParameter<Double> parameter, Call call, int argIndex) {
		DoubleArg box = (DoubleArg) call.parameters[argIndex];

		if (this.registry != null) {
			this.registry.putParameter(box.box, parameter);
		}

		parameter.setValue(box.value);
		return box.value;
	}
}
