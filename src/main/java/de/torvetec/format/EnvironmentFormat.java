/*
 * Encodes a view environment into one data object: a center point, scale factors and the list of
 * components.
 */
package de.torvetec.format;

import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

import java.util.ArrayList;

public final class EnvironmentFormat
{
    /**
     * The center starts at the origin and the scale at 1.0. Nothing in this class changes them, so
     * encode always writes these values.
     */
    private double centerX = 0.0;
    private double centerY = 0.0;

    private double scaleX = 1.0;
    private double scaleY = 1.0;

    /**
     * The constructor keeps the caller's list reference without copying it, so later changes to
     * that list show up in encode.
     */
    private ArrayList<ComponentFormat> components;

    public EnvironmentFormat(ArrayList<ComponentFormat> cs)
    {
        this.components = cs;
    }

    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        json.putDouble("centerX", this.centerX);
        json.putDouble("centerY", this.centerY);

        json.putDouble("scaleX", this.scaleX);
        json.putDouble("scaleY", this.scaleY);

        DataArray components = Injections.getInstance(DataArray.class);

        // Components are encoded in list order. The list must be non-null, and an empty list
        // writes an empty components array.
        for (ComponentFormat component : this.components)
        {
          components.addObject(component.encode());
        }

        json.putArray("components", components);

        return json;
    }

    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("[EnvironmentFormat");
        b.append(" centerX: ");
        b.append(centerX);
        b.append(", centerY: ");
        b.append(centerY);
        b.append(", scaleX: ");
        b.append(scaleX);
        b.append(", scaleY: ");
        b.append(scaleY);
        b.append(", components: ");
        b.append(components);
        b.append("]");
        return b.toString();
    }
}
