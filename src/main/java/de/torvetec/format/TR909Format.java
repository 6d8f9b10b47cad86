package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * Plugin arguments with a pattern memory, processor and sequencer calls, and one call per
 * instrument channel. All fields are final and set once, in the constructor.
 */
public final class TR909Format extends ArgSpec {
    public final PatternStepsMemoryFormat<TR909PatternInfoFormat, TR909PatternStepFormat> patternMemory;
    public final Call processor;
    public final Call sequencer;
    public final Call channelBassdrum;
    public final Call channelSnare;
    public final Call channelTomLow;
    public final Call channelTomMid;
    public final Call channelTomHigh;
    public final Call channelRim;
    public final Call channelClap;
    public final Call channelHihat;
    public final Call channelCrash;
    public final Call channelRide;

    /**
     * Parameter order matters. decode passes the ten channels positionally, bassdrum, snare, the
     * three toms, rim, clap, hihat, crash, then ride, so any reordering must change both places
     * together.
     */
    public TR909Format(String box,
                       String displayName,
                       PatternStepsMemoryFormat<TR909PatternInfoFormat, TR909PatternStepFormat> patternMemory,
                       Call processor,
                       Call sequencer,
                       Call channelBassdrum,
                       Call channelSnare,
                       Call channelTomLow,
                       Call channelTomMid,
                       Call channelTomHigh,
                       Call channelRim,
                       Call channelClap,
                       Call channelHihat,
                       Call channelCrash,
                       Call channelRide) {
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
        this.channelHihat = channelHihat;
        this.channelCrash = channelCrash;
        this.channelRide = channelRide;
    }

    /**
     * Codec pairs for the pattern memory. encode writes with the encoders and decode reads
     * with the decoders, so each writer must produce what its matching reader expects, or saved
     * patterns will not decode.
     */
    public static final InfoEncoder<TR909PatternInfoFormat> infoEncoder
            = new TR909PatternInfoWriter();

    public static final StepEncoder<TR909PatternStepFormat> stepEncoder
            = new NoteStepWriter();

    public static final ObjectReader<TR909PatternInfoFormat> infoDecoder
            = new TR909PatternInfoReader();

    public static final ObjectDecoder<TR909PatternStepFormat> stepDecoder
            = new NoteStepReader();


    /**
     * Every key must be present. The arguments follow constructor order, not the alphabetical
     * order encode writes the channels in. That is harmless because each value is looked up
     * by key name.
     */
    public static TR909Format decode(DataObject json)
    {
        assert (json != null);

        return new TR909Format(
                /* box */
                json.getString("box"),
                /* displayName */
                com.google.common.base.Preconditions.checkNotNull(json.getString("displayName")),
                /* patternMemory */
                PatternStepsMemoryFormat.decode(
                        json.getObject("patternMemory"),
                        infoDecoder,
                        stepDecoder
                ),
                /* processor */
                Call.decode(json.getObject("processor")),
                /* sequencer */
                Call.decode(json.getObject("sequencer")),

                /* channelBassdrum */
                Call.decode(json.getObject("channelBassdrum")),
                /* channelSnare */
                Call.decode(json.getObject("channelSnare")),
                /* channelTomLow */
                Call.decode(json.getObject("channelTomLow")),
                /* channelTomMid */
                Call.decode(json.getObject("channelTomMid")),
                /* channelTomHigh */
                Call.decode(json.getObject("channelTomHigh")),
                /* channelRim */
                Call.decode(json.getObject("channelRim")),
                /* channelClap */
                Call.decode(json.getObject("channelClap")),
                /* channelHihat */
                Call.decode(json.getObject("channelHihat")),
                /* channelCrash */
                Call.decode(json.getObject("channelCrash")),
                /* channelRide */
                Call.decode(json.getObject("channelRide"))
        );
    }

    /**
     * box must be set before writing. The channel keys are written alphabetically; decode reads
     * them by name, so the write order can change freely. Every channel call must be non-null, or
     * encoding throws.
     */
    @Override
    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        assert (this.box != null);
        json.putString("box", this.box);
        json.putString("displayName", this.displayName);

        json.putObject("patternMemory", this.patternMemory.encode(infoEncoder, stepEncoder));
        json.putObject("processor", this.processor.encode());
        json.putObject("sequencer", this.sequencer.encode());

        json.putObject("channelBassdrum", this.channelBassdrum.encode());
        json.putObject("channelClap", this.channelClap.encode());
        json.putObject("channelCrash", this.channelCrash.encode());
        json.putObject("channelHihat", this.channelHihat.encode());
        json.putObject("channelRide", this.channelRide.encode());
        json.putObject("channelRim", this.channelRim.encode());
        json.putObject("channelSnare", this.channelSnare.encode());
        json.putObject("channelTomHigh", this.channelTomHigh.encode());
        json.putObject("channelTomLow", this.channelTomLow.encode());
        json.putObject("channelTomMid", this.channelTomMid.encode());

        return json;
    }

    /**
     * Fields print alphabetically after box, matching the channel order used in encode.
     */
    public final String toString() {
    StringBuilder b = new StringBuilder();
    b.append("[TR909Format");
    b.append(" box: ");
    b.append("'" + this.box + "'");
    b.append(", channelBassdrum: ");
    b.append(this.channelBassdrum);
    b.append(", channelClap: ");
    b.append(this.channelClap);
    b.append(", channelCrash: ");
    b.append(this.channelCrash);
    b.append(", channelHihat: ");
    b.append(this.channelHihat);
    b.append(", channelRide: ");
    b.append(this.channelRide);
    b.append(", channelRim: ");
    b.append(this.channelRim);
    b.append(", channelSnare: ");
    b.append(this.channelSnare);
    b.append(", channelTomHigh: ");
    b.append(this.channelTomHigh);
    b.append(", channelTomLow: ");
    b.append(this.channelTomLow);
    b.append(", channelTomMid: ");
    b.append(this.channelTomMid);
    b.append(", displayName: ");
    b.append("'" + this.displayName + "'");
    b.append(", patternMemory: ");
    b.append(this.patternMemory);
    b.append(", processor: ");
    b.append(this.processor);
    b.append(", sequencer: ");
    b.append(this.sequencer);
    b.append("]");
    return b.toString();
}
}
