/*
 * Clipboard entry for one bank of seven consecutive patterns. Bank i covers sequence indices i*7
 * to i*7+6, so bank 2 covers 14 to 20. getData encodes those patterns into a JSON array. accepts
 * parses such an array, loads entry k into pattern i*7+k and then selects the bank by setting
 * position.row. getX and getY return the anchor that SlotSelectors computed from the bank button.
 */
package de.torvetec.application.audiotoolsketch.tb303.controls;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataParser;
import de.torvetec.format.Binding;
import de.torvetec.format.TB303Format;
import de.torvetec.inject.Injections;
import de.torvetec.tb303.ModelCodec;
import de.torvetec.tb303.Sequence;
import de.torvetec.tb303.StateApplier;
import de.torvetec.j.pattern.StepPattern;

public final class BankSlot implements ClipboardItem {
    private final Sequence song;
    private final StepPosition pattern;
    private final int index;

    private final double offsetX;
    private final double offsetY;

    public BankSlot(Sequence songParam, StepPosition patternParam, final int indexParam,
        final double offX, final double offY) {
        song = songParam;
        pattern = patternParam;
        index = indexParam;

        offsetX = offX;
        offsetY = offY;
    }

    @Override
    public final String getType() {
        return "TB303/Bank";
    }

    @Override
    public final boolean accepts(final Object data) {
        final String source = data.toString();
        final DataArray dat = Injections.getInstance(DataParser.class).parseArray(source);

        // Reads seven entries in the order getData writes them; the row is set after each load and
        // ends on this bank.
        for (int i = 0; i < 7; ++i) {
            final int index = (this.index * 7) + i;
            final Binding object = Binding.decode(dat.getObject(i), TB303Format.infoDecoder, TB303Format.stepDecoder);

            StateApplier.loadPattern((StepPattern) song.get(index), object);

            pattern.row.setValue(this.index);
        }

        // Reports acceptance once all seven loads have run.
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
        return "Pattern Bank";
    }

    @Override
    public final Object getData() {
        // Encodes each pattern with the encoders, while accepts reads with the decoders. Both
        // sides must keep that pairing.
        final DataArray data = Injections.getInstance(DataArray.class);

        for (int i = 0; i < 7; ++i) {
            final int index = (this.index * 7) + i;
            data.addObject(ModelCodec.encodePattern(song.get(index)).encode(TB303Format.infoEncoder, TB303Format.stepEncoder));
        }

        return data.toJsonString();
    }

}
