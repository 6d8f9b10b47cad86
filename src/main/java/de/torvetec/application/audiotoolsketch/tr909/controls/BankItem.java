package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.devices.selection.PatternSelection;
import de.torvetec.format.Binding;
import de.torvetec.format.model.Params;
import de.torvetec.inject.Injector;
import de.torvetec.json.JsonArray;
import de.torvetec.json.JsonParser;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.percussion.PatternWriter;
import de.torvetec.sequencer.VoiceGrid;

/**
 * Clipboard entry for one bank of seven patterns, serialized as a JSON array with one song object
 * per pattern.
 */
public final class BankItem implements ClipboardItem
{
    //region Fields

    private final VoiceGrid<DrumPattern> grid;
    private final PatternSelection stepPosition;

    /**
     * Bank index; the bank's patterns are stored at grid slots bank * 7 through bank * 7 + 6.
     */
    private final int bank;

    private final double x;
    private final double y;

    //endregion


    public BankItem(
        VoiceGrid<DrumPattern> grid,
        PatternSelection stepPosition,
        int bank,
        double x,
        double y)
    {
        this.grid = grid;
        this.stepPosition = stepPosition;
        this.bank = bank;
        this.x = x;
        this.y = y;
    }


    @Override
    public final String getType()
    {
        return "TR909/Bank";
    }

    @Override
    public final boolean accepts(Object object)
    {
        // Parses the pasted text as an array; element i is written into pattern slot i of this
        // bank.
        JsonArray bank =
            Injector.getInstance(JsonParser.class)
                .parseArray(object.toString());

        for (int i = 0; i < 7; i++)
        {
            // For example, bank 2 covers slots 14 to 20.
            int pattern = (this.bank * 7) + i;
            Binding binding =
                Binding.of(
                    bank.getObject(i),
                    Params.LOW,
                    Params.HIGH);

            PatternWriter.applyPattern(this.grid.get(pattern), binding);

            stepPosition.row.setValue(this.bank);
        }

        // Always reports the paste as accepted.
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
        return "Pattern Bank";
    }

    @Override
    public final Object getData()
    {
        // Each pattern is exported over the range Params.START to Params.END.
        JsonArray bank =
            Injector.getInstance(JsonArray.class);

        for (int i = 0; i < 7; i++)
        {
            int pattern = (this.bank * 7) + i;
            bank.addObject(
                    PatternConverter.readPattern(grid.get(pattern))
                    .toSong(Params.START, Params.END));
        }

        return bank.toJsonString();
    }
}
