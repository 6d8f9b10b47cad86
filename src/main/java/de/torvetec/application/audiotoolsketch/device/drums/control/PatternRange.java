/*
 * Copies and pastes sixteen consecutive steps of the sequencer's current pattern as a JSON array.
 * getData reads steps target.offset through target.offset + 15 and encodes each one. accepts
 * parses such an array, decodes one velocity per entry, writes it into the same step range and
 * then selects target in the sequencer. Both methods look up the pattern through
 * sequencer.currentPattern() at call time, so copy and paste act on whichever pattern is current
 * at that moment.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.device.drummachine.SequencerScene;
import de.torvetec.format.Velocity;
import de.torvetec.inject.Injections;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataParser;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.devices.tr808.DrumKitConverter;
import de.torvetec.devices.tr808.DrumKitWriter;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.sequencer.VoiceGrid;

/**
 * Clipboard for a range of a pattern.
 */
public final class PatternRange implements ClipboardItem {
	private final VoiceGrid<Pattern> patternStore;
	private final SequencerScene sequencer;
	private final BarQuarter target;
	
	private final double minimum;
	private final double maximum;
	
	/**
	 * Creates a new range operation.
	 */
	public PatternRange(final VoiceGrid<Pattern> patternStore, final SequencerScene sequencer, final BarQuarter target, final double minimum, final double maximum) {
		this.patternStore = patternStore;
		this.sequencer = sequencer;
		this.target = target;
		this.minimum = minimum;
		this.maximum = maximum;
	}
	
	/* ClipboardItem */
	
	@Override
	public String getType() { return "TR808/Range"; }
	
	@Override
	public double getX() { return minimum; }
	
	@Override
	public double getY() { return maximum; }
	
	@Override
	public String getName() { return "Pattern Range"; }
	
	@Override
	public Object getData() {
		/* get the currently selected pattern */
		final StepPattern<Pattern> pattern = sequencer.currentPattern();
		
		/* collect step data */
		final DataArray array = Injections.getInstance(DataArray.class);
		
		/* store the step data */
		for (int i = 0; i < 16; i++) {
			// The step index is the offset plus i, so an offset of 16 covers steps 16 through 31.
			array.addObject(DrumKitConverter.readStep(pattern.getStep(target.offset + i)).encode());
		}
		
		return array.toJsonString();
	}
	
	@Override
	public boolean accepts(final Object data) {
		/* get the currently selected pattern */
		final StepPattern<Pattern> pattern = sequencer.currentPattern();
		final DataArray array = Injections.getInstance(DataParser.class).parseArray(data.toString());
		
		for (int i = 0; i < 16; i++) {
			final Velocity velocity = Velocity.decode(array.getObject(i));
			// Entry i is written to step target.offset + i, the same mapping getData uses, so a
			// copied range pastes back in its original order.
			DrumKitWriter.writeStep(pattern.getStep(target.offset + i), velocity);
		}
		
		/* ensure UI state lives up to altered musical content */
		sequencer.barQuarter.setValue(target);
		
		// There is no path in this method that returns false.
		return true;
	}
}
