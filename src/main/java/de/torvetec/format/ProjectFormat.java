package de.torvetec.format;

import com.google.common.collect.ImmutableList;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.functional.Pair;
import de.torvetec.inject.Injections;

/**
 * ProjectFormat the Format for {@link ProjectFormat2}s.
 *
 */
public final class ProjectFormat {

    /**
     * Encodes a {@link ProjectFormat2} into a data object.
     *
     * @param project
     *            A {@link ProjectFormat2}.
     * @return a {@link DataObject} which contains the information for that project.
     */
    public static DataObject encode(ProjectFormat2 project) {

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
     * Writes the views in iteration order as one object per view.
     */
    private static DataArray encodeViews(ImmutableList<PluginViewFormat<? extends ViewFormat>> views) {

        final DataArray pluginViewFormats = Injections.getInstance(DataArray.class);

        for (PluginViewFormat format : views) {

            pluginViewFormats.addObject(format.encode());
        }

        return pluginViewFormats;
    }

    /**
     * Each pair becomes an object with "source" taken from first and "target" taken from second.
     */
    private static DataArray encodeConnections(ImmutableList<Pair<String, String>> connections) {

        final DataArray connectionsArray = Injections.getInstance(DataArray.class);

        for (Pair<String, String> couple : connections) {

            final DataObject connection = Injections.getInstance(DataObject.class);
            connection.putString("source", couple.first);
            connection.putString("target", couple.second);
            connectionsArray.addObject(connection);
        }

        return connectionsArray;
    }

    /**
     * Sample names are stored as a plain array of strings in iteration order; an empty collection
     * gives an empty array.
     */
    private static DataArray encodeSamples(ImmutableList<String> samples) {

        final DataArray output = Injections.getInstance(DataArray.class);

        for (String sample : samples) {

            output.addString(sample);
        }

        return output;
    }

    private static DataArray encodePlugins(ImmutableList<PluginModelFormat<? extends ArgSpec>> plugins) {

        final DataArray output = Injections.getInstance(DataArray.class);

        for (PluginModelFormat plugin : plugins) {

            output.addObject(plugin.encode());
        }

        return output;
    }
}
