/*
 * Gathers a whole project's data and turns it into one DataObject. encode walks each of the four
 * lists through a private helper that builds a DataArray, while the arrangement, header and
 * environment encode themselves. Several fields are written under other keys: names goes to
 * "samples", properties to "connections", arrangement to "timeline" and header to "timeInfo".
 */
package de.torvetec.format;

import com.google.common.collect.ImmutableList;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.functional.Pair;
import de.torvetec.inject.Injections;

import java.util.ArrayList;

/**
 * Top-level project data. The four lists are passed through ImmutableList.copyOf, and the arrangement,
 * header and environment are kept as given.
 */
public final class ProjectFormat {
    public final com.google.common.collect.ImmutableList<String> names;

    public final com.google.common.collect.ImmutableList<PluginModelFormat<? extends ArgSpec>> plugins;

    public final com.google.common.collect.ImmutableList<PluginViewFormat<? extends ViewFormat>> views;

    public final com.google.common.collect.ImmutableList<Pair<String, String>> properties;

    /**
     * arrangement, header and environment are not null-checked. encode calls encode on each of
     * them, so a null one fails there with a NullPointerException.
     */
    public final ArrangementFormat arrangement;

    public final TimeInfoFormat header;

    public final EnvironmentFormat environment;


    public ProjectFormat(ArrayList<String> ns,
                          ArrayList<PluginModelFormat<? extends ArgSpec>> p,
                          ArrayList<PluginViewFormat<? extends ViewFormat>> v,
                          ArrayList<Pair<String, String>> ps,
                          ArrangementFormat a,
                          TimeInfoFormat h,
                          EnvironmentFormat e)
    {
        // ImmutableList.copyOf throws NullPointerException on a null list or a null element, so
        // every name, plugin, view and property must be non-null. Later changes to the passed
        // ArrayLists do not reach these fields.
        this.names = com.google.common.collect.ImmutableList.copyOf(ns);
        this.plugins = com.google.common.collect.ImmutableList.copyOf(p);
        this.views = com.google.common.collect.ImmutableList.copyOf(v);
        this.properties = com.google.common.collect.ImmutableList.copyOf(ps);

        this.arrangement = a;

        this.header = h;

        this.environment = e;
    }

    /**
     * Encodes a {@link ProjectFormat} into a data object.
     *
     * @param project
     *            A {@link ProjectFormat}.
     * @return a {@link DataObject} which contains the information for that project.
     */
    public static DataObject encode(ProjectFormat project) {

        // variables
        final DataObject output = Injections.getInstance(DataObject.class);

        // samples
        output.putArray("samples", encodeSamples(project.names));

        // plugins
        output.putArray("plugins", encodePlugins(project.plugins));

        // view
        output.putArray("views", encodeViews(project.views));

        // connections
        output.putArray("connections", encodeConnections(project.properties));

        // timeline
        output.putObject("timeline", project.arrangement.encode());

        // timeInfo
        output.putObject("timeInfo", project.header.encode());

        // environment
        output.putObject("environment", project.environment.encode());

        // return
        return output;
    }

    /**
     * Encodes each view in list order through PluginViewFormat.encode. An empty list gives an
     * empty DataArray.
     */
    private static DataArray encodeViews(ImmutableList<PluginViewFormat<? extends ViewFormat>> views) {

        final DataArray pluginViewFormats = Injections.getInstance(DataArray.class);

        for (PluginViewFormat format : views) {

            pluginViewFormats.addObject(format.encode());
        }

        return pluginViewFormats;
    }

    private static DataArray encodeConnections(ImmutableList<Pair<String, String>> connections) {

        final DataArray connectionsArray = Injections.getInstance(DataArray.class);

        // Each pair becomes one object with "source" from first and "target" from second. For
        // example, a pair ("a", "b") gives source "a" and target "b".
        for (Pair<String, String> couple : connections) {

            final DataObject connection = Injections.getInstance(DataObject.class);
            connection.putString("source", couple.first);
            connection.putString("target", couple.second);
            connectionsArray.addObject(connection);
        }

        return connectionsArray;
    }

    /**
     * Sample names are added as plain strings, keeping their list order.
     */
    private static DataArray encodeSamples(ImmutableList<String> samples) {

        final DataArray output = Injections.getInstance(DataArray.class);

        for (String sample : samples) {

            output.addString(sample);
        }

        return output;
    }

    /**
     * Each plugin model writes its own object through encode, in list order.
     */
    private static DataArray encodePlugins(ImmutableList<PluginModelFormat<? extends ArgSpec>> plugins) {

        final DataArray output = Injections.getInstance(DataArray.class);

        for (PluginModelFormat plugin : plugins) {

            output.addObject(plugin.encode());
        }

        return output;
    }
}
