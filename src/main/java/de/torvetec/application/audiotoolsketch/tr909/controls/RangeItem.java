package de.torvetec.application.audiotoolsketch.tr909.controls;

import de.torvetec.application.audiotoolsketch.clipboard.ClipboardItem;
import de.torvetec.application.audiotoolsketch.tr909.PatternController;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.format.model.Mask;
import de.torvetec.inject.Injector;
import de.torvetec.json.JsonArray;
import de.torvetec.json.JsonParser;
import de.torvetec.percussion.DrumPattern;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.percussion.PatternWriter;
import de.torvetec.sequencer.VoiceGrid;

/**
 * Clipboard entry for one 16-step section of the current pad, serialized as a JSON array with one
 * mask per step.
 */
public final class RangeItem
    implements ClipboardItem
{
    //region Fields

    private final VoiceGrid<DrumPattern> grid;
    private final PatternController controller;

    /**
     * Chooses which 16 steps are affected: section.offset through section.offset + 15.
     */
    private final Section section;

    private final double x;
    private final double y;

    //endregion


    public RangeItem(
        VoiceGrid<DrumPattern> grid,
        PatternController controller,
        Section section,
        double x,
        double y)
    {
        this.grid = grid;
        this.controller = controller;
        this.section = section;
        this.x = x;
        this.y = y;
    }


    @Override
    public final String getType()
    {
        return "TR909/Range";
    }

    @Override
    public final boolean accepts(Object object)
    {
        // The target is whichever pad is current at paste time, not the pad that was current when
        // the entry was copied.
        StepPattern<DrumPattern> data =
            controller.getCurrentPad();

        JsonArray range =
            Injector.getInstance(JsonParser.class)
                .parseArray(object.toString());

        // Reads exactly 16 elements from the array; step i goes to pad step section.offset + i, so
        // Third writes steps 32 to 47.
        for (int i = 0; i < 16; i++)
        {
            Mask mask =
                Mask.of(
                    range.getObject(i));

            PatternWriter.applyMask(
                data.getStep(section.offset + i),
                mask);
        }

        // Selects the pasted section so the result is shown.
        controller.selectedGroup.setValue(section);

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
        return "Pattern Range";
    }

    @Override
    public final Object getData()
    {
        // Copies from the pad that is current at call time.
        StepPattern<DrumPattern> data =
            controller.getCurrentPad();

        JsonArray range =
            Injector.getInstance(JsonArray.class);

        for (int i = 0; i < 16; i++)
        {
            range.addObject(
                PatternConverter.readPattern(data.getStep(section.offset + i))
                .toMasks());
        }

        return range.toJsonString();
    }
}
