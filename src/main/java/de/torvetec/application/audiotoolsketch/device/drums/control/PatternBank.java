package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.format.Binding;
import de.torvetec.format.TR808Format;
import de.torvetec.inject.Injections;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataParser;
import de.torvetec.devices.tr808.DrumKitConverter;
import de.torvetec.devices.tr808.DrumKitWriter;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.sequencer.VoiceGrid;

/**
 * Clipboard for a range of a drum bank.
 */
public final class PatternBank implements ClipboardItem {
	private final VoiceGrid<Pattern> patternStore;
	private final StepPosition bankSource;
	
	private final int bank;
	
	private final double start;
	private final double end;
	
	/**
	 * Creates a new bank clipboard.
	 */
	public PatternBank(final VoiceGrid<Pattern> patternStore, StepPosition bankSource, int bank, double start, double end) {
		this.patternStore = patternStore;
		this.bankSource = bankSource;
		
		this.bank = bank;
		
		this.start = start;
		this.end = end;
	}
	
	/* ClipboardItem */
	
	@Override
	public String getType() { return "TR808/Bank"; }
	
	@Override
	public double getX() { return start; }
	
	@Override
	public double getY() { return end; }
	
	@Override
	public String getName() { return "Pattern Bank"; }
	
	@Override
	public Object getData() {
		/* start with an array as the container type */
		final DataArray array = Injections.getInstance(DataArray.class);
		
		/* add patterns in the currently selected bank */
		for (int slot = 0; slot < 7; slot++) {
			// Each bank covers 7 consecutive pattern slots, so bank 2 holds indices 14 to 20.
			final int index = bank * 7 + slot;
			/* add the pattern */
			array.addObject(DrumKitConverter.readPattern(patternStore.get(index)).encode(TR808Format.patternInfoWriter, TR808Format.patternWriter));
		}
		
		/* output as a data string */
		return array.toJsonString();
	}
	
	@Override
	public boolean accepts(final Object data) {
		/* restore patterns from json data */
		final DataArray array = Injections.getInstance(DataParser.class).parseArray(data.toString());
		
		for (int slot = 0; slot < 7; slot++) {
			// Uses the same 7-slots-per-bank mapping as getData, so a bank can be pasted back into
			// any other bank.
			final int index = bank * 7 + slot;
			
			// The JSON must hold 7 entries, and earlier slots are already written by the time a
			// bad entry fails.
			final Binding binding = Binding.decode(
				array.getObject(slot),
				TR808Format.patternInfoReader,
				TR808Format.patternReader);
			
			// patternStore.get is used both to read and to write a slot. The row is set again
			// on every pass, but the result is the same bank.
			DrumKitWriter.writePattern(patternStore.get(index), binding);
			/* select the pasted bank */
			bankSource.row.setValue(bank);
		}
		
		// This always reports the paste as accepted.
		return true;
	}
}
