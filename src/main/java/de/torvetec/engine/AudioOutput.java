/*
 * An output connector that owns one AudioBuffer created at construction; reset zeroes both
 * channels and getBuffer hands out that same instance, which connected inputs read.
 */
package de.torvetec.engine;

public final class AudioOutput extends AudioConnector implements Endpoint, OutputPort
{
	
	private AudioBuffer buffer = new AudioBuffer();
	
	AudioOutput(AudioEngine context) {
		super(context, PortType.OUTPUT);
	}
	
	@Override
	public final void reset()
	{
		buffer.clear();
	}

	public final AudioBuffer getBuffer()
	{
		return this.buffer;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder().append("[AudioOutput")
				.append(" numFrames: ").append(numFrames)
				.append("]").toString();
	}
	
}
