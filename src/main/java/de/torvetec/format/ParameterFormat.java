/*
 * Base for typed parameters that hold a box, a value and a ParameterType. decode reads the "type"
 * string to choose which subclass to build, and each subclass's encode writes the data back in
 * that form.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

/**
 * ParameterFormat the *Format* of a parameter.
 *
 * @param <K>
 *            type of the parameter value.
 */
public abstract class ParameterFormat<K> {

    public final String box;
    public final K value;
    public final ParameterType type;

    /**
     * Package-private, so subclasses can only be created within this package.
     */
    ParameterFormat(String box, K value, ParameterType type) {
        this.box = box;
        this.value = value;
        this.type = type;
    }

    public static ParameterFormat<?> decode(DataObject input) {

        // check
        assert input != null;

        // variables
        final ParameterFormat<?> format;
        final String box = input.getString("box");
        // valueOf needs the exact constant name, e.g. "DOUBLE". An unknown or differently cased
        // name throws IllegalArgumentException, and a null string throws NullPointerException.
        final ParameterType type = ParameterType.valueOf(input.getString("type"));

        // Each case reads "value" with the getter that matches the type, so "BOOLEAN" uses
        // getBoolean and builds a BooleanArg.
        switch (type) {
            case BOOLEAN:
                format = new BooleanArg(box, input.getBoolean("value"));
                break;
            case DOUBLE:
                format = new DoubleArg(box, input.getDouble("value"));
                break;
            case INTEGER:
                format = new IntegerParameterFormat(box, input.getInt("value"));
                break;
            default:
                throw new IllegalStateException("Unexpected type " + type + ".");
        }
        return format;
    }

    public abstract DataObject encode();

    @Override
    public String toString() {
        // With box "b1", type INTEGER and value 5, this yields [ParameterFormat box: 'b1', type:
        // INTEGER, value: 5].
        return new StringBuilder().append("[").append("ParameterFormat").append(" box: '")
                .append(box).append("', ").append("type: ").append(type).append(", ")
                .append("value: ").append(value).append("]").toString();
    }

}
