/*
 * Pairs one info value with an ordered list of steps, and converts it to and from a data object
 * with the keys info and steps. The element types are generic, so callers supply the objects that
 * handle A and B: decode and decodeAll take readers, and encode and encodeAll take encoders.
 * decodeAll and encodeAll map over arrays of bindings and keep their order.
 */
package de.torvetec.format;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

import java.util.ArrayList;

public final class Binding<A, B> {
    public final A info;
    public final ArrayList<B> steps;

    public Binding(A i, ArrayList<B> s) {
        this.info = i;
        this.steps = s;
    }

    /**
     * Steps are read before info. A missing steps array fails the assert when assertions are
     * enabled. Each step object goes to stepReader in index order, so array element i becomes list
     * element i.
     */
    public static <A, B> Binding<A, B> decode(DataObject json,
                                                ObjectReader<A> infoReader,
                                                ObjectDecoder<B> stepReader) {
        assert (json != null);
        DataArray steps = json.getArray("steps");
        assert (steps != null);

        // The list is sized up front; an empty steps array gives an empty list.
        int steps_size = steps.size();
        ArrayList<B> step_list = new ArrayList<B>(steps_size);
        for (int i = 0; i < steps_size; ++i) {
            step_list.add(
                    stepReader.read(steps.getObject(i))
            );
        }

        return new Binding<A, B>(
                infoReader.read(json.getObject("info")),
                step_list
        );
    }

    /**
     * Every binding is encoded with the same encoder pair, so all bindings in the list share one
     * info type and one step type.
     */
    public static <A, B> DataArray encodeAll(ArrayList<Binding<A, B>> bindings,
                                               InfoEncoder<A> infoEncoder,
                                               StepEncoder<B> stepEncoder) {
        DataArray json = Injections.getInstance(DataArray.class);
        for (Binding<A, B> pminfo : bindings) {
            json.addObject(
                    pminfo.encode(infoEncoder, stepEncoder)
            );
        }
        return json;
    }

    /**
     * Inverse of encodeAll: array element i becomes binding i of the returned list, and an empty
     * array gives an empty list.
     */
    public static <A, B> ArrayList<Binding<A, B>> decodeAll(DataArray json,
                                                               ObjectReader<A> infoReader,
                                                               ObjectDecoder<B> stepReader) {
        assert (json != null);
        int json_size = json.size();
        ArrayList<Binding<A, B>> binding_list
                = new ArrayList<Binding<A, B>>(json_size);
        for (int i = 0; i < json_size; ++i) {
            binding_list.add(
                    Binding.decode(json.getObject(i), infoReader, stepReader)
            );
        }

        return binding_list;
    }

    /**
     * Writes the same two keys decode reads. The steps keep list order, and each one goes
     * through the given encoder.
     */
    public final DataObject encode(InfoEncoder<A> infoEncoder, StepEncoder<B> stepEncoder) {
        DataObject json = Injections.getInstance(DataObject.class);

        DataArray steps_json = Injections.getInstance(DataArray.class);
        for (B pmstep : this.steps) {
            steps_json.addObject(stepEncoder.encode(pmstep));
        }
        json.putObject("info", infoEncoder.encode(this.info));
        json.putArray("steps", steps_json);
        return json;
    }

    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[PatternFormat");
        b.append(" info: ");
        b.append(this.info);
        b.append(", steps: ");
        b.append(this.steps);
        b.append("]");
        return b.toString();
    }
}
