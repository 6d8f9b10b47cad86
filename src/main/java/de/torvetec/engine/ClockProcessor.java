/*
 * A module that emits pooled playback-position events on its time output at each multiple of
 * TICK_STEP inside the current block's tick window; it ignores parameters and events.
 */
package de.torvetec.engine;

import de.torvetec.pool.ObjectPool;

final class ClockProcessor extends Module
{
	
	/**
	 * Evaluates to 40 ticks.
	 */
	private static final int TICK_STEP = 160 / 4;
	
	private TimeEventOutput clockOutput = createTimeOutput();
	
	private final ObjectPool<PlaybackPositionEvent> positionPool;

	public ClockProcessor(AudioEngine context) {
		super(context);
		this.positionPool =
				context.createPool(PlaybackPositionEvent.class,
						PlaybackPositionEvent.FACTORY);
		positionPool.fill();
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
		final int start = context.block.getTickFrom();
		final int end = context.block.getTickTo();
		// Starts at the step boundary at or below start; e.g. start 95, end 170 gives i = 80, 120,
		// 160, of which only 120 and 160 are sent because 80 is below start.
		for (int i = (start / TICK_STEP) * TICK_STEP; i < end; i += TICK_STEP)
			if (i >= start) {
				final PlaybackPositionEvent event = positionPool.acquire();
				event.setPosition(i);
				clockOutput.onEvent(event);
			}
	}

}
