/*
 * Copies and pastes one TR808 pattern as JSON text. getData reads the pattern chosen by the
 * selected row and the fixed offset, then encodes it. accepts parses the incoming object's string
 * form, decodes it and writes it into that same pattern, then moves the column selection to
 * offset. getX and getY return the width and height given at construction.
 */
package de.torvetec.application.audiotoolsketch.device.drums.control;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.sequencer.VoiceGrid;
import de.torvetec.devices.tr808.DrumKitConverter;
import de.torvetec.devices.tr808.DrumKitWriter;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.format.Binding;
import de.torvetec.format.TR808Format;
import de.torvetec.inject.Injections;
import de.torvetec.data.DataParser;

/**
 * Clipboard entry for the TR808 pattern of the currently selected row and column.
 */
public final class PatternTrack implements ClipboardItem {

	private final VoiceGrid<Pattern> elements;
	private final StepPosition sequencer;
	private final int offset;
	private final double width;
	private final double height;

	public PatternTrack(
		VoiceGrid<Pattern> elements,
		StepPosition sequencer,
		int offset,
		double width,
		double height
	) {
		this.elements = elements;
		this.sequencer = sequencer;
		this.offset = offset;
		this.width = width;
		this.height = height;
	}

	@Override
	public final String getType() {
		return "TR808/Pattern";
	}

	@Override
	public final boolean accepts(Object i) {

		// Each row spans 7 patterns; for example, offset 2 on row 3 selects pattern 2 + 21 = 23.
		int index = offset + sequencer.row.getValue() * 7;
		Binding data = Binding.decode(
			Injections.getInstance(DataParser.class).parseObject(i.toString()),
			TR808Format.patternInfoReader, TR808Format.patternReader
		);

		DrumKitWriter.writePattern(elements.get(index), data);

		sequencer.column.setValue(offset);

		// Reports acceptance for any input once the write has completed.
		return true;
	}

	@Override
	public final double getX() {
		return width;
	}

	@Override
	public final double getY() {
		return height;
	}

	@Override
	public final String getName() {
		return "Pattern";
	}

	@Override
	public final Object getData() {

		// Uses the same index formula as accepts, so a copy and a paste on one row hit the same
		// pattern.
		int index = offset + sequencer.row.getValue() * 7;
		Binding r = DrumKitConverter.readPattern(
			elements.get(index)
		);

		return r.encode(TR808Format.patternInfoWriter, TR808Format.patternWriter).toJsonString();
	}
}
