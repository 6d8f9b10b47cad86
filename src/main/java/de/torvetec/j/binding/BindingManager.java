package de.torvetec.j.binding;

import de.torvetec.engine.AudioConnection;
import de.torvetec.engine.AudioInput;
import de.torvetec.engine.AudioOutput;
import de.torvetec.engine.ConnectionGraph;
import de.torvetec.signal.Listener;

import java.util.HashMap;

/**
 * Keeps outputs connected to the inputs they are bound to.
 */
public final class BindingManager {

	/**
	 * Holds the model.
	 */
	private final ConnectionGraph model;

	/**
	 * Holds all bindings.
	 */
	private final HashMap<AudioOutput, AudioInput> bindings = new HashMap<>();

	/**
	 * Manages all connections.
	 */
	private final HashMap<AudioOutput, AudioConnection> activeRecords = new HashMap<>();

	/**
	 * Listens to detach signals.
	 */
	private final Listener<AudioConnection> detachListener = new DetachListener(
			this);

	/**
	 * Listens to attach signals.
	 */
	private final Listener<AudioConnection> attachListener = new AttachListener(
			this);

	/**
	 * Creates a new binding manager.
	 * 
	 * @param connectionGraph
	 *            The master graph.
	 */
	public BindingManager(final ConnectionGraph connectionGraph) {
		model = connectionGraph;
	}

	/**
	 * Binds the selected slots.
	 * 
	 * @param output
	 *            The output.
	 * @param input
	 *            The target.
	 */
	public final void bind(final AudioOutput output, final AudioInput input) {
		// A second bind of the same output replaces its input and recorded connection but connects
		// the listeners again.
		bindings.put(output, input);
		activeRecords.put(output, model.createAudioConnection(output, input));

		output.listeners.connect(detachListener);
		output.connections.connect(attachListener);
	}

	/**
	 * Called when a connection of a bound output was removed. Unless it ended
	 * at the bound input, the recorded connection of the output is
	 * disconnected and forgotten.
	 * 
	 * @param connection
	 *            The connection to detach.
	 */
	public final void detach(final AudioConnection connection) {
		final AudioOutput output = (AudioOutput) connection.getOutput();
		// A removal of the binding's own input is ignored.
		if (bindings.get(output) == connection.getInput()) {
			return;
		}
		// A bound output whose recorded connection was already detached has nothing left to detach.
		if (!activeRecords.containsKey(output)) {
			return;
		}
		final AudioConnection record = activeRecords.get(output);
		model.disconnect(record);

		activeRecords.remove(output);
	}

	/**
	 * Called when a connection of a bound output was added. Unless it is
	 * already recorded, a connection from the output to its bound input is
	 * created and recorded.
	 * 
	 * @param connection
	 *            The connection to attach.
	 */
	public final void attach(final AudioConnection connection) {
		// Recorded connections and connections to the bound input are skipped, so the connection
		// created below does not trigger another attach when it is added.
		if (activeRecords.containsValue(connection)) {
			return;
		}
		final AudioOutput output = (AudioOutput) connection.getOutput();
		if (bindings.get(output) == connection.getInput()) {
			return;
		}

		// Creating the recorded connection can fire connectionAdded again, which the checks above
		// end.
		final AudioConnection record = model.createAudioConnection(output,
				bindings.get(output));
		activeRecords.put(output, record);
	}
}
