/*
 * Clipboard entry for one pattern slot in the bank chosen by position.row. Slot i maps to sequence
 * index row*7+i, so row 1, slot 3 is pattern 10. getData encodes that pattern as JSON. accepts
 * parses a JSON object, loads it into the same index and selects the slot by setting
 * position.column. The index is recomputed on each call, so the entry follows bank changes made
 * after it was registered.
 */
package de.torvetec.application.audiotoolsketch.tb303.controls;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.data.DataParser;
import de.torvetec.format.Binding;
import de.torvetec.format.TB303Format;
import de.torvetec.inject.Injections;
import de.torvetec.tb303.ModelCodec;
import de.torvetec.tb303.Sequence;
import de.torvetec.tb303.StateApplier;
import de.torvetec.j.pattern.StepPattern;

public final class PatternSlot implements ClipboardItem {
    private final Sequence panel;
    private final StepPosition pattern;
    private final int index;

    private final double offsetX;
    private final double offsetY;

    public PatternSlot(Sequence panel, StepPosition patternParam, final int indexParam,
        final double offX, final double offY) {
        this.panel = panel;
        pattern = patternParam;
        index = indexParam;

        offsetX = offX;
        offsetY = offY;
    }

    @Override
    public final String getType() {
        return "TB303/Pattern";
    }

    @Override
    public final boolean accepts(final Object data) {
        // Uses the row at paste time, so the data lands in the bank selected at that moment.
        final int index = (pattern.row.getValue().intValue() * 7) + this.index;

        final String source = data.toString();
        final Binding object = Binding.decode(Injections.getInstance(DataParser.class).parseObject(source),
            TB303Format.infoDecoder, TB303Format.stepDecoder);

        StateApplier.loadPattern((StepPattern) panel.get(index), object);
        pattern.column.setValue(this.index);

        // Returns true once the pattern is loaded.
        return true;
    }

    @Override
    public final double getX() {
        return offsetX;
    }

    @Override
    public final double getY() {
        return offsetY;
    }

    @Override
    public final String getName() {
        return "Pattern";
    }

    @Override
    public final Object getData() {

        final int index = (pattern.row.getValue().intValue() * 7) + this.index;

        return ModelCodec.encodePattern(panel.get(index)).encode(TB303Format.infoEncoder,
            TB303Format.stepEncoder).toJsonString();
    }

}
