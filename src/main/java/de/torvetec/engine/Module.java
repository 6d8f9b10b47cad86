/*
 * Base class for processing units that own their connectors: the constructor builds the wiring,
 * which links a time input into the connection graph, and each create helper makes a connector,
 * records it in the wiring and links it to the module with a graph edge. Events and parameter
 * automation go through an EventDispatcher. process runs the registered hooks, then generate and
 * onFinish, and finally requires that the time input holds no unconsumed events. The constructor
 * also registers a listener on the clock's enabled field.
 */
package de.torvetec.engine;

import com.google.common.base.Preconditions;

import de.torvetec.IdGenerator;
import de.torvetec.mapping.Mapping;
import de.torvetec.observable.ObservableField;
import de.torvetec.signal.Listener;

import java.util.ArrayList;

public abstract class Module extends Processor implements Endpoint, OutputPort
{

	/**
	 * Each instance takes a fresh id from IdGenerator at construction.
	 */
	public final String moduleName = IdGenerator.next();

	private final ArrayList<BlockVisitor> hooks = new ArrayList<BlockVisitor>(0);

	private boolean running = false;

	/**
	 * Read by dispatchIfEnabled; enableDispatch sets it and nothing in this class clears it.
	 */
	boolean dispatchEnabled = false;

	private final Listener<ObservableField<Boolean>> playingState = new ClockStopListener(this);

	public final AudioEngine context;
	/** Reference to the global clock */
	public final Clock transport;
	public final ConnectionGraph graph;
	public final ModuleWiring wiring;

	private final EventDispatcher dispatcher;
	private final ParameterRelayMap relayMap;
	

	protected Module(AudioEngine context)
	{
		this.context = context;
		this.transport = context.clock;
		// context, transport and graph must be assigned before the wiring is built, because
		// ModuleWiring reads module.graph and module.context in its constructor.
		this.graph = context.connectionGraph;
		this.wiring = new ModuleWiring(this);
		this.dispatcher = new EventDispatcher(this);
		this.relayMap = new ParameterRelayMap();
		this.transport.enabled.listeners.connect(playingState);
	}

	@Override
	public abstract void reset();

	protected void onParameter(ProcessorParameter p) {}
	/**
	 * The default throws, so any module that gets events routed to it must override this;
	 * EventDispatcher.flush calls it for each queued event.
	 */
	protected void onEvent(Event event) {
		throw new IllegalStateException("Received an event without process method.");
	}
	
	
	public final <T> ProcessorParameter<T> createRelay(Mapping<T> mapping, T initial)
	{
		return dispatcher.createRelay(mapping, initial);
	}
	protected final void dispatchEvent(Event e) { dispatcher.route(e); }
	protected final void flushEvents() { dispatcher.flush(); }
	protected final void enableDispatch() { dispatchEnabled = true; }
	/**
	 * Passes every relay to handleParameter only after enableDispatch has been called; before that
	 * the call does nothing.
	 */
	protected final void dispatchIfEnabled() { if (dispatchEnabled) dispatcher.handleRelays(); };
	protected void onFinish() {};
	public void start() { dispatcher.startRelays(); };
	protected void onPrepare() {};

	protected final TimeEventOutput createTimeOutput()
	{
		final ModuleWiring wr = wiring;
		final TimeEventOutput output = new TimeEventOutput(wr.module.context);
		wr.timeOutputs.add(output);
		// The edge runs from module to output, while the input helpers link input to module, so
		// edge direction follows the data flow.
		wr.graph.newConnection(wr.module, output, true);
		return output;
	}
	

	
	protected final TimeEventOutput[] createTimeOutputs()
	{
		final ModuleWiring wr = wiring;
		Preconditions.checkArgument(true);
		// Always makes eleven outputs, whatever the module.
		final TimeEventOutput[] outputs = new TimeEventOutput[11];
		for (int i = 0; i < 11; ++i) {
			final TimeEventOutput output = new TimeEventOutput(wr.module.context);
			wr.timeOutputs.add(output);
			wr.graph.newConnection(wr.module, output, true);
			outputs[i] = output;
		}
		return outputs;
	}
	
	protected final AudioInput[] createAudioInputs(int count)
	{
		final ModuleWiring wr = wiring;
		final AudioInput[] inputs = new AudioInput[count];
		for (int i = 0; i < count; ++i) {
			final AudioInput input = new AudioInput(wr.module.context);
			wr.inputs.add(input);
			wr.graph.newConnection(input, wr.module, true);
			inputs[i] = input;
		}
		return inputs;
	}
	
	protected final AudioInput createAudioInput()
	{
		final ModuleWiring wr = wiring;
		final AudioInput input = new AudioInput(wr.module.context);
		wr.inputs.add(input);
		wr.graph.newConnection(input, wr.module, true);
		return input;
	}

	protected final AudioOutput createAudioOutput()
	{
		final ModuleWiring wr = wiring;
		final AudioOutput output = new AudioOutput(wr.module.context);
		wr.outputs.add(output);
		wr.graph.newConnection(wr.module, output, true);
		return output;
	}
	
	protected final void handleParameter(ProcessorParameter p) {
		// A parameter with an entry in the relay map goes there, and onParameter is skipped for
		// it.
		if (relayMap.hasRelay(p))
			relayMap.touchRelay(p);
		else onParameter(p);
	}
	
	public final BlockVisitor addHook(BlockVisitor hook)
	{
		// Rejects a hook that is already present by equals, so each hook runs at most once per
		// process call.
		Preconditions.checkArgument(!hooks.contains(hook));
		hooks.add(hook);
		return hook;
	}
	
	@Override
	public final void process()
	{
		// The dispatcher must hold no pending events, relay updates or dirty state before any hook
		// runs.
		dispatcher.verifyEmpty();
		for (BlockVisitor visitor : hooks)
			visitor.visit(this);
		// running is true only while generate and onFinish execute.
		running = true;
		generate();
		onFinish();
		running = false;
		// generate has to take every event delivered to the time input; otherwise process throws
		// IllegalStateException.
		Preconditions.checkState(wiring.timeInput.isEmpty(), "Not all events have been consumed.");		
	}
	
	protected abstract void generate();
	
}
