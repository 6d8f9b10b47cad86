/*
 * Integer-valued parameter that encodes its box, value and type name. ParameterFormat.decode reads
 * that form back into this class when the type is INTEGER.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

/**
 * IntegerParameterFormat the Format for a *parameter of type integer*.
 *
 */
public final class IntegerParameterFormat extends ParameterFormat<Integer> {

    public IntegerParameterFormat(String box, Integer value) {
        super(box, value, ParameterType.INTEGER);
    }

    @Override
    public final DataObject encode() {

        // variables
        final DataObject data = Injections.getInstance(DataObject.class);

        // check
        assert box != null;

        // encoding
        data.putString("box", box);
        // putInt unboxes value, so a null Integer throws NullPointerException here.
        data.putInt("value", value);
        // The enum's toString gives the constant name "INTEGER", which ParameterType.valueOf in
        // decode turns back into the constant.
        data.putString("type", type.toString());

        // return
        return data;
    }
}
