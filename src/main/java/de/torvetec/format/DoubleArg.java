package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class DoubleArg extends ParameterFormat<Double>
{
    public DoubleArg(String b, Double v)
    {
        super(b, v, ParameterType.DOUBLE);
    }

    /**
     * Writes box, value and type. The value is unboxed, so a null value throws.
     */
    @Override
    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        assert (this.box != null);
        json.putString("box", this.box);

        json.putDouble("value", this.value.doubleValue());

        json.putString("type", this.type.toString());

        return json;
    }
}
