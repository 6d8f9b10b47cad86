/*
 * Converts a processor call to and from a data object. A call is a box id, one time event input,
 * arrays of time event outputs, signal inputs and signal outputs, and parameters. decode reads
 * each key and passes nested objects to ConnectorFormat.decode or ParameterFormat.decode through
 * the private array helpers. encode writes the same keys through the matching ToJson helpers.
 * decodeAll and encodeAll map over arrays of calls and keep index order.
 */
package de.torvetec.format;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

import java.util.Arrays;

public final class Call {
    private String box;
    private ConnectorFormat timeEventInput;
    private ConnectorFormat[] timeEventOutputs;
    /**
     * The signal ports and parameters are public final, but only the references are final; the
     * array contents can still be changed.
     */
    public final ConnectorFormat[] signalInputs;
    public final ConnectorFormat[] signalOutputs;
    public final ParameterFormat[] parameters;


    public Call(String b,
                ConnectorFormat tei,
                ConnectorFormat[] teos,
                ConnectorFormat[] sis,
                ConnectorFormat[] sos,
                ParameterFormat[] ps) {
        this.box = b;
        this.timeEventInput = tei;
        this.timeEventOutputs = teos;
        this.signalInputs = sis;
        this.signalOutputs = sos;
        this.parameters = ps;
    }

    /**
     * Each array key has to be present. If getArray yields null, the helper's assert fails, and
     * with assertions off the size call throws instead.
     */
    public static Call decode(DataObject json) {
        assert (json != null);

        return new Call(
                json.getString("box"),
                ConnectorFormat.decode(json.getObject("timeEventInput")),
                portsFromJson(json.getArray("timeEventOutputs")),
                portsFromJson(json.getArray("signalInputs")),
                portsFromJson(json.getArray("signalOutputs")),
                parametersFromJson(json.getArray("parameters"))
        );
    }

    /**
     * Array element i becomes call i; an empty array gives an empty Call array.
     */
    public static Call[] decodeAll(DataArray json) {
        assert (json != null);

        int size = json.size();
        Call[] processors = new Call[size];
        for (int i = 0; i < size; ++i) {
            processors[i] = decode(json.getObject(i));
        }
        return processors;
    }

    /**
     * Every call in ps must be non-null, and the output keeps the input order.
     */
    public static DataArray encodeAll(Call[] ps) {
        DataArray json = Injections.getInstance(DataArray.class);

        for (Call p : ps) {
            json.addObject(p.encode());
        }

        return json;
    }

    /**
     * Each parameter is written by its own subclass's encode, so BooleanArg and DoubleArg entries
     * produce their own value types.
     */
    private static DataArray parameterArrayToJson(ParameterFormat[] ps) {
        DataArray json = Injections.getInstance(DataArray.class);

        for (ParameterFormat p : ps) {
            json.addObject(p.encode());
        }

        return json;
    }

    /**
     * encode uses this one helper for all three port arrays; entries keep their index.
     */
    private static DataArray portArrayToJson(ConnectorFormat[] ports) {
        DataArray json = Injections.getInstance(DataArray.class);

        for (ConnectorFormat p : ports) {
            json.addObject(p.encode());
        }

        return json;
    }

    /**
     * Mirror of parameterArrayToJson. It keeps index order, and an empty array gives an empty
     * result.
     */
    private static ParameterFormat[] parametersFromJson(DataArray json) {
        assert (json != null);
        int size = json.size();
        ParameterFormat[] ps = new ParameterFormat[size];
        for (int i = 0; i < size; ++i) {
            ps[i] = ParameterFormat.decode(json.getObject(i));
        }
        return ps;
    }

    /**
     * Each entry keeps its index, so port positions survive a round trip through encode.
     */
    private static ConnectorFormat[] portsFromJson(DataArray json) {
        assert (json != null);
        int size = json.size();
        ConnectorFormat[] ps = new ConnectorFormat[size];
        for (int i = 0; i < size; ++i) {
            ps[i] = ConnectorFormat.decode(json.getObject(i));
        }
        return ps;
    }

    /**
     * Writes the same six keys decode reads. The box, the time event input and every array must
     * be non-null.
     */
    public final DataObject encode() {
        DataObject json = Injections.getInstance(DataObject.class);

        assert (this.box != null);
        json.putString("box", this.box);

        json.putObject("timeEventInput", this.timeEventInput.encode());
        json.putArray("timeEventOutputs", portArrayToJson(this.timeEventOutputs));
        json.putArray("signalInputs", portArrayToJson(this.signalInputs));
        json.putArray("signalOutputs", portArrayToJson(this.signalOutputs));
        json.putArray("parameters", parameterArrayToJson(this.parameters));

        return json;
    }

    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[ProcessorFormat");
        b.append(" box: ");
        b.append("'" + this.box + "'");
        b.append(", parameters: ");
        b.append(Arrays.asList(this.parameters));
        b.append(", signalInputs: ");
        b.append(Arrays.asList(this.signalInputs));
        b.append(", signalOutputs: ");
        b.append(Arrays.asList(this.signalOutputs));
        b.append(", timeEventInput: ");
        b.append(this.timeEventInput);
        b.append(", timeEventOutputs: ");
        b.append(Arrays.asList(this.timeEventOutputs));
        b.append("]");
        return b.toString();
    }
}
