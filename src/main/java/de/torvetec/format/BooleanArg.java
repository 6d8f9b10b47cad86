package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class BooleanArg extends ParameterFormat<Boolean>
{
    public BooleanArg(String b, Boolean v)
    {
        super(b, v, ParameterType.BOOLEAN);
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

        json.putBoolean("value", this.value.booleanValue());

        json.putString("type", this.type.toString());

        return json;
    }
}
