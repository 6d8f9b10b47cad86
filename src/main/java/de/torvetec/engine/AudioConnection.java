/*
 * Typed audio edge from an AudioOutput to an AudioInput; it always passes true as the virtual
 * flag, and its getters return both ends as AudioConnector.
 */
package de.torvetec.engine;

public final class AudioConnection extends Connection<AudioOutput, AudioInput>
{

	public AudioConnection(AudioOutput output, AudioInput input) {
		super(output, input, true);
	}

	public final AudioConnector getOutput() {
		return (AudioConnector)output;
	}
	
	public final AudioConnector getInput() {
		return (AudioConnector)input;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder().append("[AudioConnection")
				.append(" virtual: ").append(isVirtual())
				.append(", ").append(output).append(" -> ").append(input)
				.append("]").toString();
	}

}
