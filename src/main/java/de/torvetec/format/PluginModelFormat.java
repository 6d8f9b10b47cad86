/*
 * Wraps one plugin argument spec with a class name and a resource name. It encodes all three into
 * one data object, with the plugin's own encoding nested inside.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;
import de.torvetec.inject.Injections;

public final class PluginModelFormat<T extends ArgSpec>
{
    private String qualifiedClassName;
    private String resource;
    private T plugin;

    /**
     * The constructor is private, so instances come only from create, and T is inferred there from
     * the plugin argument.
     */
    private PluginModelFormat(String qualifiedClassName, String resource, T plugin)
    {
        this.qualifiedClassName = qualifiedClassName;
        this.resource = resource;
        this.plugin = plugin;
    }

    public static <T extends ArgSpec> PluginModelFormat<T> create(String qualifiedClassName,
                                                                  String resource,
                                                                  T plugin)
    {
        return new PluginModelFormat<T>(qualifiedClassName, resource, plugin);
    }

    /**
     * plugin must be non-null, since its encode supplies the nested object.
     */
    public final DataObject encode()
    {
        DataObject json = Injections.getInstance(DataObject.class);

        // Both strings are written with no null check, unlike the optional view box in
        // ComponentFormat.
        json.putString("qualifiedClassName", this.qualifiedClassName);
        json.putString("resource", this.resource);

        json.putObject("plugin", this.plugin.encode());

        return json;
    }

    /**
     * The plugin prints through its own toString, so the spec's text appears nested in the output.
     */
    public final String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append("[PluginModelFormat");
        b.append(" plugin: ");
        b.append(this.plugin);
        b.append(", qualifiedClassName: ");
        b.append("'" + this.qualifiedClassName + "'");
        b.append(", resource: ");
        b.append("'" + this.resource + "'");
        b.append("]");
        return b.toString();
    }
}
