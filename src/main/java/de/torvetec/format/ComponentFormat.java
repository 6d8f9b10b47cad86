/*
 * Encodes a placed component into one data object: its class name, box id, x and y position, and
 * an optional plugin view box.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class ComponentFormat
{
    private String qualifiedClassName;
    private String box;
    private double x;
    private double y;
    private String pluginViewBox;

    public ComponentFormat(String n, String b, double x, double y, String v)
    {
        this.qualifiedClassName = n;
        this.box = b;
        this.x = x;
        this.y = y;
        this.pluginViewBox = v;
    }

    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        json.putString("qualifedClassName", this.qualifiedClassName);
        json.putString("box", this.box);

        // Coordinates are written as doubles with no rounding.
        json.putDouble("x", this.x);
        json.putDouble("y", this.y);

        // pluginViewBox is optional. When it is null the key is left out rather than written, so a
        // reader must treat a missing key as no view box.
        if (this.pluginViewBox != null)
        {
            json.putString("pluginViewBox", this.pluginViewBox);
        }

        return json;
    }

    /**
     * A null string field prints as null inside the quotes, because string concatenation turns
     * null into that text.
     */
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[Component");
        b.append(" qualifedClassName: ");
        b.append("'" + qualifiedClassName + "'");
        b.append(", box: ");
        b.append("'" + box + "'");
        b.append(", x: ");
        b.append(x);
        b.append(", y: ");
        b.append(y);
        b.append(", pluginViewBox: ");
        b.append("'" + pluginViewBox + "'");
        b.append("]");
        return b.toString();
    }
}
