/*
 * Module that, when its time output is connected and the block is non-empty, emits one pooled
 * TimeSignatureEvent for each beat slot in the block's tick window, counting bars and beats from
 * tick 0.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectPool;

final class TimeSignatureGenerator extends Module
{

	public final TimeEventOutput timeOutput = createTimeOutput();
	
	private final ObjectPool<TimeSignatureEvent> eventPool;
	
	TimeSignatureGenerator(AudioEngine context) {
		super(context);
		this.eventPool = context
				.createPool(TimeSignatureEvent.class, TimeSignatureEvent.FACTORY);
	}

	@Override
	public final void reset() {}

	@Override
	protected final void onParameter(ProcessorParameter p) {}

	@Override
	protected final void onEvent(Event event) {}

	@Override
	protected final void generate()
	{
		if (!timeOutput.isConnected())
			return;
		
		if (!context.block.isNonEmpty())
			return;
		
		final int start = context.block.getTickFrom(); 
		final int end = context.block.getTickTo();

		final int beatsPerBar = transport.getNumerator();
		
		// Slot length in ticks; a denominator of 4 gives 3840 and 8 gives 1920.
		final int quarterInterval = 15360 / transport.getDenominator();

		// number of clocks since position 0, used to derive bar and beat
		int quarterPos = start / quarterInterval;
		// x starts at the slot at or before start, so the bar and beat count stays aligned with
		// tick 0.
		int x = quarterPos * quarterInterval;
		
		// only slots inside [start, end) are sent, so a window shorter than a tick sends none
		while (x < end) {
			if (x >= start) {
				// E.g. in 3/4 time with quarterPos 7, bar is 7 / 3 = 2 and beat is 7 - 6 = 1.
				final int bar = quarterPos / beatsPerBar;
				final int beat = quarterPos - (bar * beatsPerBar);
				
				final TimeSignatureEvent timeEvent = eventPool.acquire();
				timeEvent.initialize(x, bar, beat);
				
				timeOutput.onEvent(timeEvent);
			}
			quarterPos += 1;
			x += quarterInterval;
		}
	}

}
