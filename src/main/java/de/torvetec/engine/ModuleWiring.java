/*
 * Per-module record of its audio inputs, audio outputs and time outputs, which the Module create
 * helpers fill in, plus one time input that the constructor makes and links into the graph from
 * input to module.
 */
package de.torvetec.engine;

import java.util.ArrayList;

/**
 *  A class that keeps connector assignments for modules.
 */
public final class ModuleWiring
{
	
	public final Module module;
	public final ConnectionGraph graph;
	public final ArrayList<AudioInput> inputs;
	public final ArrayList<AudioOutput> outputs; 
	public final TimeEventInput timeInput;
	public final ArrayList<TimeEventOutput> timeOutputs;

	
	ModuleWiring(Module module)
	{
		this.module = module;
		this.graph = module.graph;
		this.inputs = new ArrayList<AudioInput>(0);
		this.outputs = new ArrayList<AudioOutput>(0);
		this.timeOutputs = new ArrayList<TimeEventOutput>(0);
		
		final TimeEventInput input = new TimeEventInput(module.context);
		// Passes false as the last newConnection argument, where the Module create helpers pass
		// true.
		this.graph.newConnection(input, module, false);
		this.timeInput = input;
	}

	
}
