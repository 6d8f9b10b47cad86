/*
 * Holds a pattern memory and converts it to and from a data object. The memory is a box id, an
 * active flag, an index and a list of info and step bindings. The pattern list goes through
 * Binding.decodeAll and Binding.encodeAll, and the caller supplies the reader or encoder pair for
 * the info and step types.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

import java.util.ArrayList;

public class PatternStepsMemoryFormat<A, B> {
    public final boolean active;
    private String box;
    /**
     * index is stored as given, and nothing here checks it against the size of patterns.
     */
    public final int index;
    public final ArrayList<Binding<A, B>> patterns;

    public PatternStepsMemoryFormat(String b,
                                    boolean a,
                                    int i,
                                    ArrayList<Binding<A, B>> ps) {
        this.box = b;
        this.active = a;
        this.index = i;
        this.patterns = ps;
    }

    /**
     * Reads the four keys encode writes. The info and step readers must match the encoders
     * used when saving.
     */
    public static <A, B> PatternStepsMemoryFormat<A, B> decode(DataObject json,
                                                                 ObjectReader<A> infoReader,
                                                                 ObjectDecoder<B> stepReader) {
        assert (json != null);

        return new PatternStepsMemoryFormat<A, B>(
                json.getString("box"),
                json.getBoolean("active"),
                json.getInt("index"),
                Binding.decodeAll(json.getArray("patterns"), infoReader, stepReader)
        );
    }

    /**
     * box must be set, as the assert checks before writing. The same encoder pair is applied to
     * every binding in patterns.
     */
    public final DataObject encode(InfoEncoder<A> infoEncoder, StepEncoder<B> stepEncoder) {
        DataObject json = Injections.getInstance(DataObject.class);

        assert (this.box != null);
        json.putString("box", this.box);
        json.putBoolean("active", this.active);
        json.putInt("index", this.index);
        json.putArray("patterns", Binding.encodeAll(this.patterns, infoEncoder, stepEncoder));

        return json;
    }

    /**
     * Unlike encode, toString is not final, so subclasses may override it.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[PatternStepsMemoryFormat");
        b.append(" active: ");
        b.append(this.active);
        b.append(", box: ");
        b.append("'" + this.box + "'");
        b.append(", index: ");
        b.append(this.index);
        b.append(", patterns: ");
        b.append(this.patterns);
        b.append("]");
        return b.toString();
    }

}
