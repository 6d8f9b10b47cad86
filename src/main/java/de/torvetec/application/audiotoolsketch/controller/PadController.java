/*
 * Turns repeated presses of the panel's right button into a tempo. Each accepted gap between taps
 * goes through TimeUnits.millisPerBeat into a rolling RMS. Once four samples exist, their RMS is
 * floored, held within 60..180 and written as the clock's tempo. The same tempo value also feeds a
 * slider drag and a three-digit display, both built in the constructor.
 */
package de.torvetec.application.audiotoolsketch.controller;

import de.torvetec.application.audiotoolsketch.layout2.MixerPanel;
import de.torvetec.callback.ActionEvent;
import de.torvetec.callback.UIEvent;
import de.torvetec.callback.UIEventHandler;
import de.torvetec.engine.Clock;
import de.torvetec.mapping.IntegerMapping;
import de.torvetec.mapping.LinearMapping;
import de.torvetec.scene.node.IndexedNode;
import de.torvetec.stats.RollingRms;
import de.torvetec.timing.TimeUnits;
import de.torvetec.ui.DigitDisplay;
import de.torvetec.ui.control.ValueMapping;
import de.torvetec.ui.control.SliderDrag;

public final class PadController implements UIEventHandler
{	
	/**
	 * Taps closer together than initialDelay are ignored, and a gap of maxGap or more starts a new
	 * series; both come from TimeUnits.beatsToMillis for 0.25 at 180 and at 60.
	 */
	private static final int initialDelay;
	private static final int maxGap;
	private static final IntegerMapping tempoRange;

	private final Clock							tempoModel;
	private final MixerPanel					sequencerState;
	private final RollingRms					tapHistory;
	private final LevelMeter tapDisplay;
	private final DigitDisplay<Double>			tempoSource;
	private SliderDrag					tempoDial;
	/**
	 * Time of the last counted tap in milliseconds; as a field it starts at 0.0, so the first tap
	 * is measured from zero.
	 */
	private double								lastTapTime;
	
	static
	{
		initialDelay = (int)TimeUnits.beatsToMillis(0.25, 180.0);
		maxGap = (int)TimeUnits.beatsToMillis(0.25, 60.0);
		tempoRange = IntegerMapping.of(60, 180);
	}
	
	private PadController(final Clock tempoModel, final MixerPanel sequencerState)
	{
		this.tempoModel = tempoModel;
		this.sequencerState = sequencerState;
		
		this.tapHistory = new RollingRms();
		
		this.tempoDial = SliderDrag.create(
			tempoModel.tempo,
			LinearMapping.of(60.0, 180.0),
			sequencerState.header,
			sequencerState.leftButton,
			ValueMapping.of(635.0, 436.0)
		);
		
		this.sequencerState.rightButton.addListener(this);
		
		this.tapDisplay = LevelMeter.bind(this.sequencerState.knobGroup);
		
		this.tempoSource = DigitDisplay.create(new IndexedNode[]{
			sequencerState.leftIndicator,
			sequencerState.centerIndicator,
			sequencerState.rightIndicator
		});
		
		this.tempoSource.setSource(tempoModel.tempo);
	}
	
	public static PadController create(final Clock tempoModel, final MixerPanel sequencerState)
	{
		return new PadController(tempoModel, sequencerState);
	}
	
	@Override
	public final void handle(final UIEvent event)
	{
		switch(event.type)
		{
			case ACTION_BEGIN:
				
				if(((ActionEvent)event).target == sequencerState.rightButton)
				{					
					sequencerState.rightButton.setVisible(true);
				
					if(!Double.isNaN(lastTapTime))
					{
						// nanoTime scaled by 1e-6 gives milliseconds, the unit both thresholds are
						// compared in.
						final double now = (double)System.nanoTime() * 1.0E-6;
						final double elapsed = now - lastTapTime;

						if(initialDelay > elapsed)
						{
							// Leaving here skips the update of lastTapTime, so the next tap is
							// still measured from the last counted one.
							break;
						}

						if(maxGap > elapsed)
						{
							final float delta = (float)TimeUnits.millisPerBeat(elapsed);

							this.tapHistory.addSample(delta);

							if(4 <= this.tapHistory.size())
							{
								// Example: an RMS of 200.4 floors to 200 and is clipped to 180,
								// and 45.9 becomes 60; fewer than four samples leave the tempo
								// unchanged.
								double rounded = Math.floor(this.tapHistory.rms());
								double limited;
								
								// keep the tapped tempo within 60..180
								limited = !(rounded > 180.0)
									? rounded < 60.0 ? 60.0 : rounded
									: 180.0;

								this.tempoModel.tempo.setValue(limited);
							}
						}	
						else
						{
							// With the history cleared, this tap becomes the start of a new
							// series.
							this.tapHistory.reset();
							this.lastTapTime = Double.NaN;
						}

						this.lastTapTime = now;
					}
				}
				
				break;
				
			case ACTION_END:
				
				if(((ActionEvent)event).target == sequencerState.rightButton)
				{
					sequencerState.rightButton.setVisible(false);
				}
				
				break;
				
			default:
				
				break;
		}
	}
}
