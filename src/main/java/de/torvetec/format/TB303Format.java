/*
 * Holds one bassline plugin's arguments and converts them to and from a DataObject. decode reads
 * the keys with the static reader codecs and builds the instance through the constructor. encode
 * writes the same keys in the same order with the static writer codecs. The codecs are shared by
 * every instance, so they hold no per-pattern state.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * Plugin arguments made of one pattern memory plus processor and sequencer calls. They round-trip
 * through decode and encode under the keys box, displayName, patternMemory, processor and
 * sequencer.
 */
public final class TB303Format extends ArgSpec {
    public final PatternStepsMemoryFormat<TB303PatternInfoFormat, TB303PatternStepFormat> patternMemory;
    public final Call processor;
    private Call sequencer;

    public TB303Format(String b,
                        String displayName,
                        PatternStepsMemoryFormat<TB303PatternInfoFormat, TB303PatternStepFormat> m,
                        Call p,
                        Call s) {
        // ArgSpec stores b and displayName, which encode and toString read back as box and
        // displayName.
        super(b, displayName);
        patternMemory = m;
        this.processor = p;
        this.sequencer = s;
    }

    /**
     * Shared codecs for the pattern memory. encode uses the encoders and decode the
     * decoders, so each writer/reader pair must agree for stored patterns to read back.
     */
    public static final StepEncoder<TB303PatternStepFormat> stepEncoder
            = new TB303PatternStepWriter();
    public static final InfoEncoder<TB303PatternInfoFormat> infoEncoder
            = new TB303PatternInfoWriter();
    public static final ObjectReader<TB303PatternInfoFormat> infoDecoder
            = new TB303PatternInfoReader();
    public static final ObjectDecoder<TB303PatternStepFormat> stepDecoder
            = new TB303PatternStepReader();

    /**
     * Arguments follow constructor order: box, display name, pattern memory, processor, sequencer.
     * Every key must be present.
     */
    public static TB303Format decode(DataObject json) {
        // The assert runs only when assertions are enabled; otherwise a null json fails at the
        // first getString call with NullPointerException.
        assert (json != null);

        // Java evaluates the arguments left to right. A null displayName therefore makes Guava's
        // checkNotNull throw NullPointerException before any nested decode runs. box is passed on
        // without a check.
        return new TB303Format(
                /* box */
                json.getString("box"),
                /* displayName */
                com.google.common.base.Preconditions.checkNotNull(json.getString("displayName")),
                /* patternMemory */
                PatternStepsMemoryFormat.decode(json.getObject("patternMemory"), infoDecoder, stepDecoder),
                /* processor */
                Call.decode(json.getObject("processor")),
                /* sequencer */
                Call.decode(json.getObject("sequencer"))
        );
    }

    /**
     * box must be set. It is the only field checked before writing.
     */
    @Override
    public final DataObject encode() {
        // The DataObject to fill comes from Injections; each key below is written under the same
        // name that decode reads.
        DataObject json = Injections.getInstance(DataObject.class);
        // Only box is guarded, and only with assertions enabled. A null displayName is written as
        // it is, and a null patternMemory, processor or sequencer throws NullPointerException on
        // its encode call.
        assert (this.box != null);
        json.putString("box", this.box);
        json.putString("displayName", this.displayName);
        json.putObject("patternMemory", this.patternMemory.encode(infoEncoder, stepEncoder));
        json.putObject("processor", this.processor.encode());
        json.putObject("sequencer", this.sequencer.encode());
        return json;
    }

    /**
     * Quotes box and displayName in single quotes and appends the nested formats through their own
     * toString, e.g. [TB303Format box: 'a', displayName: 'b', patternMemory: ..., processor: ...,
     * sequencer: ...].
     */
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[TB303Format");
        b.append(" box: '");
        b.append(this.box);
        b.append("', displayName: '");
        b.append(this.displayName);
        b.append("', patternMemory: ");
        b.append(this.patternMemory);
        b.append(", processor: ");
        b.append(this.processor);
        b.append(", sequencer: ");
        b.append(this.sequencer);
        b.append("]");
        return b.toString();
    }
}
