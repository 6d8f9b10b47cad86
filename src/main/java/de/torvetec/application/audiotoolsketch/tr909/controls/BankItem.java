/*
 * Clipboard entry for one whole bank of seven patterns in the shared voice grid. getData encodes
 * patterns bank*7 through bank*7+6 into a JSON array. accepts parses such an array, writes each
 * entry back into the same slots, and then selects this bank through the step position's row. x
 * and y are returned unchanged as the entry's position.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.ui.step.StepPosition;
import de.torvetec.format.Binding;
import de.torvetec.format.TR909Format;
import de.torvetec.inject.Injections;
import de.torvetec.data.DataArray;
import de.torvetec.data.json.JsonParser;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.percussion.PatternWriter;
import de.torvetec.sequencer.VoiceGrid;

public final class BankItem implements ClipboardItem
{
    //region Fields

    private final VoiceGrid<DrumPattern> grid;
    private final StepPosition stepPosition;

    private final int bank;

    private final double x;
    private final double y;

    //endregion


    public BankItem(
        VoiceGrid<DrumPattern> grid,
        StepPosition stepPosition,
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
        DataArray bank =
            Injections.getInstance(JsonParser.class)
                .parseArray(object.toString());

        for (int i = 0; i < 7; i++)
        {
            // Bank 2 maps to grid slots 14 through 20; the array is read by position, so entry i
            // always goes to slot bank*7+i.
            int pattern = (this.bank * 7) + i;
            Binding binding =
                Binding.decode(
                    bank.getObject(i),
                    TR909Format.infoDecoder,
                    TR909Format.stepDecoder);

            PatternWriter.applyPattern(this.grid.get(pattern), binding);

            stepPosition.row.setValue(this.bank);
        }

        // Returns true on every path that completes.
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
        // Each pattern is exported with the info and step encoders.
        DataArray bank =
            Injections.getInstance(DataArray.class);

        for (int i = 0; i < 7; i++)
        {
            // Uses the same slot arithmetic as accepts, so data copied from one bank pastes into
            // the slots of whichever bank item receives it.
            int pattern = (this.bank * 7) + i;
            bank.addObject(
                    PatternConverter.readPattern(grid.get(pattern))
                    .encode(TR909Format.infoEncoder, TR909Format.stepEncoder));
        }

        return bank.toJsonString();
    }
}
