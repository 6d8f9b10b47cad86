/*
 * Holds two-way name maps for tasks, processor parameters and connector definitions, which
 * TaskHandler fills while reading call arguments.
 */
package de.torvetec.registry;

import com.google.common.collect.HashBiMap;

import de.torvetec.engine.Connector;
import de.torvetec.engine.ProcessorParameter;
import de.torvetec.registry.tasks.Task;

public final class LoaderRegistry {

	private HashBiMap<String, Task> tasks = HashBiMap.create();
	private HashBiMap<String, ProcessorParameter<?>> parameters = HashBiMap.create();
	private HashBiMap<String, Connector<?>> definitions = HashBiMap.create();

	/**
	 * A reused name replaces its entry; one object put under two names makes HashBiMap throw
	 * IllegalArgumentException.
	 */
	public final void putDefinition(String name, Connector<?> definition) {
		definitions.put(name, definition);
	}

	public final void putParameter(String name, ProcessorParameter<?> parameter) {
		parameters.put(name, parameter);
	}

}
