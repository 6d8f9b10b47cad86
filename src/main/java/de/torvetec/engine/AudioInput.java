/*
 * An input connector that holds at most one audio connection and owns no buffer; its audio is read
 * from the output at the other end of that connection.
 */
package de.torvetec.engine;

import com.google.common.base.Preconditions;

public final class AudioInput extends AudioConnector implements Endpoint, OutputPort
{

	private AudioConnection connection = null;
	
	AudioInput(AudioEngine context) {
		super(context, PortType.INPUT);
	}
	
	@Override
	public final void reset() {}

	@Override
	final void addConnection(AudioConnection connection) {
		super.addConnection((AudioConnection) connection);
		// The base class records the connection before this check runs, so a second connect throws
		// only after super.addConnection has already been called.
		Preconditions.checkState(this.connection == null, "AudioInput is already connected to %s.", this.connection);
		this.connection = (AudioConnection) connection;
	}
	
	@Override
	final void removeConnection(AudioConnection connection) {
		super.removeConnection((AudioConnection) connection);
		Preconditions.checkState(this.connection != null, "AudioInput is not connected.");
		this.connection = null;
	}
	
	public final AudioBuffer getBuffer()
	{
		// Null while unconnected; otherwise the connected output's own buffer instance, so reads
		// see exactly what that output wrote.
		return connection == null
				? null
				: ((AudioOutput)connection.output).getBuffer(); 
	}
	
	@Override
	public final String toString() {
		return new StringBuilder().append("[AudioInput")
				.append(" numFrames: ").append(numFrames)
				.append("]").toString();
	}
	
}
