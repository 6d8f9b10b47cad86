package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.devices.selection.PatternSelection;
import de.torvetec.format.Binding;
import de.torvetec.format.model.Params;
import de.torvetec.inject.Injector;
import de.torvetec.json.JsonParser;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.percussion.PatternWriter;
import de.torvetec.sequencer.VoiceGrid;

/**
 * Clipboard entry for one pattern slot within the bank that is selected when the entry is used.
 */
public final class PatternItem
    implements ClipboardItem
{
    //region Fields

    private final VoiceGrid<DrumPattern> grid;
    private final PatternSelection stepPosition;

    private final int index;

    private final double x;
    private final double y;

    //endregion


    public PatternItem (
        VoiceGrid<DrumPattern> grid,
        PatternSelection stepPosition,
        int index,
        double x,
        double y)
    {
        this.grid = grid;
        this.stepPosition = stepPosition;
        this.index = index;
        this.x = x;
        this.y = y;
    }


    @Override
    public final String getType()
    {
        return "TR909/Pattern";
    }

    @Override
    public final boolean accepts(Object object)
    {
        // The slot is worked out at use time from the current row, so pattern 3 in bank 1 is slot
        // 10.
        int pattern =
            (this.stepPosition.row.getValue() * 7)
            + this.index;
        Binding binding =
            Binding.of(
                Injector.getInstance(JsonParser.class).parse(object.toString()),
                Params.LOW,
                Params.HIGH);

        PatternWriter.applyPattern(grid.get(pattern), binding);
        // Selects the pasted pattern's column so the result is shown.
        stepPosition.column.setValue(this.index);

        return true;
    }

    @Override
    public final double getX()
    {
        return x;
    }

    @Override
    public final double getY()
    {
        return y;
    }

    @Override
    public final String getName()
    {
        return "Pattern";
    }

    @Override
    public final Object getData()
    {
        // The same row-based slot as in accepts, read again so the current bank is used.
        int pattern =
            (stepPosition.row.getValue() * 7)
            + this.index;

        return
            PatternConverter.readPattern(grid.get(pattern))
                .toSong(Params.START, Params.END)
                .getValue();
    }
}
