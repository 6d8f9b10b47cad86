package de.torvetec.registry;

import com.a.a.a.v;

import de.torvetec.engine.Connector;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.registry.tasks.Task;

/**
 * Maps names to tasks, processor parameters and connectors. A later put under an existing name
 * replaces the earlier entry.
 */
public final class LoaderRegistry {

	private v<String, Task> tasks = v.c();
	private v<String, ProcessorParameter<?>> parameters = v.c();
	private v<String, Connector<?>> definitions = v.c();

	/**
	 * Registers a connector under the name that calls refer to it by.
	 */
	public final void putDefinition(String name, Connector<?> definition) {
		definitions.put(name, definition);
	}

	/**
	 * Registers a parameter under the name its argument box carries, so the value can be found
	 * again later.
	 */
	public final void putParameter(String name, ProcessorParameter<?> parameter) {
		parameters.put(name, parameter);
	}

}
