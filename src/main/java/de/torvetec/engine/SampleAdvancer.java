/*
 * With the transport disabled, each block is passed as a zero-length span at the current position.
 * Otherwise a block that does not reach the loop end is passed whole and the position advances. A
 * block that does reach it is rendered up to the loop end, the clock jumps to the loop start with
 * a non-linear notice, and the frames left over are handled on the next pass of the loop.
 */
package de.torvetec.engine;

/**
 *  Advances the engine block by block, splitting a block where it
 *  crosses the end of an active loop.
 */
final class SampleAdvancer
{

	private AudioEngine context;
	private Clock transport;

	SampleAdvancer(AudioEngine context)
	{
		this.context = context;
		this.transport = context.clock;
	}

	final void advance(int frameLength)
	{
		if (!transport.enabled.getValue())
		{
			// Timeless processing 
			final double t = transport.getPosition();
			context.updateBlock(t, t, frameLength);
			transport.confirmPosition(t, frameLength);
			return;
		}

		final TickPosition loop = transport.settings;

		while (frameLength > 0)
		{
			final double tStart = transport.getPosition();
			final double tEnd = tStart + transport.fromSeconds(frameLength);
			ProcessingMode mode = ProcessingMode.Nothing;
			double tNext = tEnd;
			// process loop
			if (loop.isEnabled()) {
				final double loopStart = loop.getStartSeconds();
				final double loopEnd = loop.getEndSeconds();
				// The loop end must lie in [tStart, tEnd): with tStart 100 and tEnd 110, a loop
				// end of 104 splits the block, while a loop end of 110 does not because the end is
				// exclusive.
				if (loopStart != loopEnd && loopEnd >= tStart && loopEnd < tEnd) {
					tNext = loopEnd;
					mode = ProcessingMode.Loop;
				}
			}
			switch (mode)
			{
			case Nothing :
				context.updateBlock(tStart, tEnd, frameLength);
				transport.advancePosition(tEnd, frameLength);
				return;
			case Loop :
				// Frames before the loop end, rounded and capped at the remaining frameLength; if
				// it is 0, as when the loop end equals tStart, nothing is rendered and the
				// position just jumps.
				final int samplesBeforeLoop = (int)Math.round(transport.toSeconds(tNext - tStart));
				final int numFrames = Math.min(samplesBeforeLoop, frameLength);
				assert numFrames >= 0;
				if (numFrames > 0) {
					context.updateBlock(tStart, tNext, numFrames);
					frameLength -= numFrames;
				}
				transport.setPosition(transport.settings.getStartSeconds());
				// Falls through to default and repeats the while loop from the loop start with the
				// remaining frameLength.
				AudioEngine.notifyNonLinear();
				// start a new audio block at the loop start position
			default:
			}
		}
		assert frameLength == 0;
	}

}
