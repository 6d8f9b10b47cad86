/*
 * Describes a TR808 drum model: the ArgSpec box and displayName, a pattern memory, a processor, a
 * sequencer and eleven channel Calls. decode and encode use the same sixteen keys, so encode
 * output decodes back into the same set of fields. The pattern memory is handed the class's static
 * reader and writer pairs, which are typed for TR808PatternInfoFormat pattern info and per-step
 * Velocity values. Every nested Call goes through Call.decode on reading and its own encode on
 * writing.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * TR808Format the *Format of a `TR808Model`*.
 *
 */
public final class TR808Format extends ArgSpec {

    /**
     * Static and shared by every instance. decode passes this reader and patternReader to
     * PatternStepsMemoryFormat.decode, and encode passes the matching writers, so a reader and its
     * writer must be changed together to keep encoded patterns readable.
     */
    public static final ObjectReader<TR808PatternInfoFormat> patternInfoReader =
            new PatternInfoDecoder();

    public static final InfoEncoder<TR808PatternInfoFormat> patternInfoWriter =
            new PatternInfoEncoder();

    public static final ObjectDecoder<Velocity> patternReader = new TR808StepDecoder();

    public static final StepEncoder<Velocity> patternWriter = new TR808StepEncoder();

    public final Call processor;
    public final Call sequencer;

    public final Call channelBassdrum;
    public final Call channelSnare;

    public final Call channelTomLow;
    public final Call channelTomMid;
    public final Call channelTomHigh;

    public final Call channelRim;
    public final Call channelClap;

    public final Call channelCowbell;
    public final Call channelCymbal;
    public final Call channelOH;
    public final Call channelCH;

    /**
     * The type arguments tie pattern info to TR808PatternInfoFormat and each step to Velocity,
     * matching the types of the static readers and writers above.
     */
    public final PatternStepsMemoryFormat<TR808PatternInfoFormat, Velocity> patternMemory;

    /**
     * All Call parameters share one type, so the compiler cannot catch swapped channels. decode
     * must pass them in exactly this order: bassdrum, snare, tom low, mid and high, rim, clap,
     * cowbell, cymbal, OH, CH.
     */
    public TR808Format(String box, String displayName,
            PatternStepsMemoryFormat<TR808PatternInfoFormat, Velocity> patternMemory,
            Call processor, Call sequencer, Call channelBassdrum,
            Call channelSnare, Call channelTomLow, Call channelTomMid, Call channelTomHigh,
            Call channelRim,
            Call channelClap, Call channelCowbell, Call channelCymbal, Call channelOH,
            Call channelCH) {

        super(box, displayName);

        this.patternMemory = patternMemory;

        this.processor = processor;
        this.sequencer = sequencer;

        this.channelBassdrum = channelBassdrum;
        this.channelSnare = channelSnare;

        this.channelTomLow = channelTomLow;
        this.channelTomMid = channelTomMid;
        this.channelTomHigh = channelTomHigh;

        this.channelRim = channelRim;
        this.channelClap = channelClap;

        this.channelCowbell = channelCowbell;
        this.channelCymbal = channelCymbal;
        this.channelOH = channelOH;
        this.channelCH = channelCH;
    }

    /**
     * Whatever getObject returns for each key is passed straight to Call.decode or
     * PatternStepsMemoryFormat.decode. Only displayName is null-checked here, through
     * Preconditions.checkNotNull, which throws NullPointerException.
     */
    public static TR808Format decode(DataObject input) {

        // checks
        assert input != null;

        // decode
        return new TR808Format(
                input.getString("box"),
                com.google.common.base.Preconditions.checkNotNull(input.getString("displayName")),
                PatternStepsMemoryFormat.decode(input.getObject("patternMemory"),
                        patternInfoReader, patternReader),
                Call.decode(input.getObject("processor")),
                Call.decode(input.getObject("sequencer")),
                Call.decode(input.getObject("channelBassdrum")),
                Call.decode(input.getObject("channelSnare")),
                Call.decode(input.getObject("channelTomLow")),
                Call.decode(input.getObject("channelTomMid")),
                Call.decode(input.getObject("channelTomHigh")),
                Call.decode(input.getObject("channelRim")),
                Call.decode(input.getObject("channelClap")),
                Call.decode(input.getObject("channelCowbell")),
                Call.decode(input.getObject("channelCymbal")),
                Call.decode(input.getObject("channelOH")),
                Call.decode(input.getObject("channelCH")));
    }

    @Override
    public final DataObject encode() {

        // variables
        final DataObject output = Injections.getInstance(DataObject.class);

        // check
        assert box != null;

        // encoding
        output.putString("box", box);
        output.putString("displayName", displayName);
        // The pattern memory is encoded with the two static writers that mirror the readers used
        // in decode.
        output.putObject("patternMemory", patternMemory.encode(patternInfoWriter, patternWriter));
        // Any null Call field throws NullPointerException at its encode call, because the assert
        // covers only box and only under -ea.
        output.putObject("processor", processor.encode());
        output.putObject("sequencer", sequencer.encode());
        output.putObject("channelBassdrum", channelBassdrum.encode());

        // The channels after bassdrum are written in alphabetical order rather than constructor
        // order. This does not affect decode, which looks up each key by name.
        output.putObject("channelCH", channelCH.encode());
        output.putObject("channelClap", channelClap.encode());
        output.putObject("channelCowbell", channelCowbell.encode());
        output.putObject("channelCymbal", channelCymbal.encode());
        output.putObject("channelOH", channelOH.encode());
        output.putObject("channelRim", channelRim.encode());
        output.putObject("channelSnare", channelSnare.encode());

        output.putObject("channelTomHigh", channelTomHigh.encode());
        output.putObject("channelTomLow", channelTomLow.encode());
        output.putObject("channelTomMid", channelTomMid.encode());

        // return
        return output;
    }

    /**
     * Fields appear in alphabetical order of their names, from box through channelBassdrum,
     * channelCH and so on to sequencer, with each Call and the pattern memory shown by its own
     * toString.
     */
    @Override
    public final String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        builder.append("TR808Format");

        builder.append(" box: '");
        builder.append(box);
        builder.append("', ");

        builder.append("channelBassdrum: ");
        builder.append(channelBassdrum);
        builder.append(", ");

        builder.append("channelCH: ");
        builder.append(channelCH);
        builder.append(", ");

        builder.append("channelClap: ");
        builder.append(channelClap);
        builder.append(", ");

        builder.append("channelCowbell: ");
        builder.append(channelCowbell);
        builder.append(", ");

        builder.append("channelCymbal: ");
        builder.append(channelCymbal);
        builder.append(", ");

        builder.append("channelOH: ");
        builder.append(channelOH);
        builder.append(", ");

        builder.append("channelRim: ");
        builder.append(channelRim);
        builder.append(", ");

        builder.append("channelSnare: ");
        builder.append(channelSnare);
        builder.append(", ");

        builder.append("channelTomHigh: ");
        builder.append(channelTomHigh);
        builder.append(", ");

        builder.append("channelTomLow: ");
        builder.append(channelTomLow);
        builder.append(", ");

        builder.append("channelTomMid: ");
        builder.append(channelTomMid);
        builder.append(", ");

        builder.append("displayName: '");
        builder.append(displayName);
        builder.append("', ");

        builder.append("patternMemory: ");
        builder.append(patternMemory);
        builder.append(", ");

        builder.append("processor: ");
        builder.append(processor);
        builder.append(", ");

        builder.append("sequencer: ");
        builder.append(sequencer);

        builder.append("]");
        return builder.toString();
    }
}
