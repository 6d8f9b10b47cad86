/*
 * Turns a loaded Session into export data in two forms: createProject builds a ProjectFormat tree,
 * and toTrackXml writes a track descriptor as an XML string. createProject gives each of six
 * devices a model holding its encoded state, a view keyed by the device id, and a desktop editor
 * that points at the view through a view key, plus cables between device ports. The twelve key
 * strings are drawn from IdGenerator.next once, when the class is initialised, and reused by every
 * later call. The private append helpers write into one shared StringBuilder in call order, so
 * each opened element must be closed explicitly.
 */
package de.torvetec.application.audiotoolsketch;

import de.torvetec.IdGenerator;
import de.torvetec.delay.impl.DelayDescriptor;
import de.torvetec.delay.impl.DelayLine;
import de.torvetec.dynamics.CompressorDescriptor;
import de.torvetec.modules.minimixer.ChannelMixProcessor;
import de.torvetec.modules.minimixer.ChannelNode;
import de.torvetec.modules.minimixer.GainProcessor;
import de.torvetec.modules.minimixer.MinimixerDescriptor;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.tb303.ModelCodec;
import de.torvetec.devices.tr808.DrumKitConverter;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.Clock;
import de.torvetec.audio.curve.Curves;
import de.torvetec.format.ArgSpec;
import de.torvetec.format.ArrangementFormat;
import de.torvetec.format.ComponentFormat;
import de.torvetec.format.ContentItemsFormat;
import de.torvetec.format.DefaultViewFormat;
import de.torvetec.format.EnvironmentFormat;
import de.torvetec.format.PluginModelFormat;
import de.torvetec.format.PluginViewFormat;
import de.torvetec.format.ProjectFormat;
import de.torvetec.format.TrackFormat;
import de.torvetec.format.TR808ViewFormat;
import de.torvetec.format.TR909ViewFormat;
import de.torvetec.format.TicksDimensionFormat;
import de.torvetec.format.TimeInfoFormat;
import de.torvetec.format.ViewFormat;
import de.torvetec.functional.Pair;
import de.torvetec.timing.TimeUnits;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A builder to create sketch project data.
 */
public final class SketchProjectBuilder {
    /** view key ids */
    private static String outputViewKey = IdGenerator.next();
    private static String tr808ViewKey = IdGenerator.next();
    private static String tr909ViewKey = IdGenerator.next();
    private static String tb303ViewKey = IdGenerator.next();
    private static String minimixerViewKey = IdGenerator.next();
    private static String delayViewKey = IdGenerator.next();

    /** editor keys */
    private static String outputEditorKey = IdGenerator.next();
    private static String tr808EditorKey = IdGenerator.next();
    private static String tr909EditorKey = IdGenerator.next();
    private static String tb303EditorKey = IdGenerator.next();
    private static String minimixerEditorKey = IdGenerator.next();
    private static String delayEditorKey = IdGenerator.next();

    /**
     * Creates the project format for the given session.
     */
    public static ProjectFormat createProject(Session project) {
        // Nothing is added to this list here; the six plugin keys are written only by toTrackXml.
        ArrayList<String> plugins = new ArrayList<>();

        // create models
        ArrayList<PluginModelFormat<? extends ArgSpec>> models = new ArrayList<>(6);
        // Each model pairs a model class name with an instance id and the state encoded from one
        // Session field.
        PluginModelFormat output = PluginModelFormat.create(
            "com.hobnox.plugins.output.model::OutputModel", "output:0", CompressorDescriptor.buildOutput(project.transport));
        // TR808 state comes from masterBus and TR909 state from mixer; the views and cables below
        // read the same fields, so remapping a device means changing all three places.
        PluginModelFormat tr808 = PluginModelFormat.create(
            "com.hobnox.plugins.tr808.model::TR808Model", "beatbox_8:0", DrumKitConverter.readKit(project.masterBus));
        PluginModelFormat tr909 = PluginModelFormat.create(
            "com.hobnox.plugins.tr909.model::TR909Model", "beatbox_9:0", PatternConverter.toSong(project.mixer));
        PluginModelFormat tb303 = PluginModelFormat.create(
            "com.hobnox.plugins.tb303.model::TB303Model", "bassline:0", ModelCodec.encodeModel(project.patterns));
        PluginModelFormat mixer = PluginModelFormat.create(
            "com.hobnox.plugins.minimixer.model::MinimixerModel", "minimixer:0", MinimixerDescriptor.buildMinimixer(project.tracks));
        PluginModelFormat delay = PluginModelFormat.create(
            "com.hobnox.plugins.stompbox.delay.model::STBDelayModel", "delay:0", DelayDescriptor.createDescriptor(project.drums));
        // Models are added in the order output, TR808, TR909, TB303, mixer, delay, and the view
        // and editor lists follow the same order.
        models.add(output);
        models.add(tr808);
        models.add(tr909);
        models.add(tb303);
        models.add(mixer);
        models.add(delay);

        // create views
        ArrayList<PluginViewFormat<? extends ViewFormat>> views = new ArrayList<>();
        // Each view is keyed by its device's id and wraps a view format holding a view key plus
        // that same id; TR808 and TR909 use dedicated view formats, the other four the default
        // one.
        PluginViewFormat ov = PluginViewFormat.create(
            project.transport.id, "com.hobnox.plugins.output.view::OutputView", new DefaultViewFormat(outputViewKey, project.transport.id));
        PluginViewFormat t8 = PluginViewFormat.create(
            project.masterBus.id, "com.hobnox.plugins.tr808.view::TR808View", new TR808ViewFormat(tr808ViewKey, project.masterBus.id));
        PluginViewFormat t9 = PluginViewFormat.create(
            project.mixer.id, "com.hobnox.plugins.tr909.view::TR909View", new TR909ViewFormat(tr909ViewKey, project.mixer.id));
        PluginViewFormat tbv = PluginViewFormat.create(
            project.patterns.id, "com.hobnox.plugins.tb303.view::TB303View", new DefaultViewFormat(tb303ViewKey, project.patterns.id));
        PluginViewFormat mv = PluginViewFormat.create(
            project.tracks.id, "com.hobnox.plugins.minimixer.view::MinimixerView", new DefaultViewFormat(minimixerViewKey, project.tracks.id));
        PluginViewFormat dv = PluginViewFormat.create(
            project.drums.id, "com.hobnox.plugins.stompbox.delay.view::STBDelayView", new DefaultViewFormat(delayViewKey, project.drums.id));
        views.add(ov);
        views.add(t8);
        views.add(t9);
        views.add(tbv);
        views.add(mv);
        views.add(dv);

        // cabling
        ArrayList<Pair<String, String>> cables = new ArrayList<>();
        ChannelMixProcessor mixProcessor = project.tracks.mixNode;
        GainProcessor gainProcessor = project.tracks.gainNode;
        // The cast requires drums.processor to be a DelayLine, otherwise a ClassCastException ends
        // the export before any result is built.
        DelayLine delayLine = (DelayLine) project.drums.processor;
        ChannelNode[] channels = project.tracks.channels;
        // Each pair reads as an output port name followed by an input port name: mixer output into
        // the output device, gain output into the delay, and delay output into the mixer's
        // sidechain port.
        cables.add(new Pair<String, String>(mixProcessor.outputPort.name, project.transport.processor.inputPort.name));
        cables.add(new Pair<String, String>(gainProcessor.outputPort.name, delayLine.inputPort.name));
        cables.add(new Pair<String, String>(delayLine.outputPort.name, mixProcessor.sidechainPort.name));
        // The three synths feed mixer channels by index: TB303 render buffer to channel 0, TR808
        // output to channel 1, TR909 output to channel 2, so channels needs at least three entries
        // or an ArrayIndexOutOfBoundsException is thrown.
        cables.add(new Pair<String, String>(project.patterns.synth.renderBuffer.name, channels[0].inputPort.name));
        cables.add(new Pair<String, String>(project.masterBus.outputs.output.name, channels[1].inputPort.name));
        cables.add(new Pair<String, String>(project.mixer.mixer.output.name, channels[2].inputPort.name));

        // sketch
        ArrangementFormat sketchFormat = new ArrangementFormat(
            new TrackFormat[0], new ContentItemsFormat[0], new TicksDimensionFormat());

        // timeinfo
        AudioEngine engine = project.engine;
        Clock clock = engine.getClock();
        // Unlike snapshotState in SketchController, position and loop are fixed instead of read
        // from the clock: position 983040 and a loop enabled from 0 to 61440, which are 64 times
        // and 4 times the first argument 15360. Only tempo, time signature and the power curve
        // exponent come from live state.
        TimeInfoFormat timeinfo = new TimeInfoFormat(
            15360L, clock.tempo.getValue().doubleValue(),
            983040L, clock.getNumerator(), clock.getDenominator(),
            true, 0, 61440,
            Curves.powerCurve.exponent.getValue().floatValue());

        // editorlist
        ArrayList<ComponentFormat> pluginEditors = new ArrayList<>();
        // Each editor names a desktop editor class, its own key, a fixed x and y position and the
        // view key it displays, which ties it to the matching view above.
        ComponentFormat ef = new ComponentFormat(
            "com.hobnox.plugins.output.environment.desktop::OutputDesktopEditor", outputEditorKey,
            -162.0, -80.0, outputViewKey);
        ComponentFormat et8 = new ComponentFormat(
            "com.hobnox.plugins.tr808.environment.desktop::TR808DesktopEditor", tr808EditorKey,
            -384.0, 308.0, tr808ViewKey);
        ComponentFormat et9 = new ComponentFormat(
            "com.hobnox.plugins.tr909.environment.desktop::TR909DesktopEditor", tr909EditorKey,
            424.0, 308.0, tr909ViewKey);
        ComponentFormat tef = new ComponentFormat(
            "com.hobnox.plugins.tb303.environment.desktop::TB303DesktopEditor", tb303EditorKey,
            -998.0, 308.0, tb303ViewKey);
        ComponentFormat em = new ComponentFormat(
            "com.hobnox.plugins.minimixer.environment.desktop::MinimixerDesktopEditor", minimixerEditorKey,
            -162.0, 128.0, minimixerViewKey);
        ComponentFormat de = new ComponentFormat(
            "com.hobnox.plugins.stompbox.delay.environment.desktop::STBDelayDesktopEditor", delayEditorKey,
            238.0, 2.0, delayViewKey);
        pluginEditors.add(ef);
        pluginEditors.add(et8);
        pluginEditors.add(et9);
        pluginEditors.add(tef);
        pluginEditors.add(em);
        pluginEditors.add(de);
        EnvironmentFormat editorList = new EnvironmentFormat(pluginEditors);

        // The result holds the empty plugins list, six models, six views, six cables, the empty
        // arrangement, the fixed time info and the six editors.
        return new ProjectFormat(plugins, models, views, cables, sketchFormat, timeinfo, editorList);
    }

    /**
     * Writes one plugin element containing a key element and a version element whose value is
     * always 0.
     */
    private static void appendPlugin(StringBuilder xml, String key) {
        openElement(xml, "plugin");
        appendElement(xml, "key", key);
        appendElement(xml, "version", Integer.toString(0));
        closeElement(xml, "plugin");
    }

    /**
     * Writes only the opening tag; callers pair it with closeElement using the same name, as
     * appendPlugin and toTrackXml do.
     */
    private static void openElement(StringBuilder xml, String key) {
        xml.append("<");
        xml.append(key);
        xml.append(">");
    }

    private static void closeElement(StringBuilder xml, String key) {
        xml.append("</");
        xml.append(key);
        xml.append(">");
    }

    /**
     * Writes a self-closing element with no content, used for the samples and presets sections.
     */
    private static void appendEmptyElement(StringBuilder xml, String key) {
        xml.append("<");
        xml.append(key);
        xml.append("/>");
    }

    /**
     * Writes a complete element in one call, with the value appended as given between the opening
     * and closing tags of key.
     */
    private static void appendElement(StringBuilder xml, String key, String value) {
        xml.append("<");
        xml.append(key);
        xml.append(">");
        xml.append(value);
        xml.append("</");
        xml.append(key);
        xml.append(">");
    }

    /**
     * Converts a session into an xml.
     */
    public static String toTrackXml(Session project) {
        AudioEngine engine = project.engine;
        Clock clock = engine.getClock();

        StringBuilder xml = new StringBuilder();
        // A new SimpleDateFormat per call keeps this static method from sharing one across
        // threads, since that class is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        openElement(xml, "track");
        // The name appends the current local date and time, so exports made at different seconds
        // get different names.
        appendElement(xml, "name", "Sketch " + format.format(new Date()));
        appendElement(xml, "tags", "Audiotool Sketch");
        appendElement(xml, "description", "Created with Audiotool Sketch.");
        appendElement(xml, "bpm", Double.toString(clock.tempo.getValue().doubleValue()));
        // Duration is 128 beats converted to milliseconds by TimeUnits.beatsToMillis at the same
        // tempo written as bpm above.
        appendElement(xml, "duration", Double.toString(TimeUnits.beatsToMillis(128.0, clock.tempo.getValue().doubleValue())));
        appendElement(xml, "license", Integer.toString(2));
        // Marks the track as not a template, with download and remix both enabled.
        appendElement(xml, "template", Boolean.toString(false));
        appendElement(xml, "downloadEnabled", Boolean.toString(true));
        appendElement(xml, "remixEnabled", Boolean.toString(true));
        // The six plugin keys match createProject's model instance ids without the ":0" suffix, in
        // the same order as its models.
        openElement(xml, "plugins");
        appendPlugin(xml, "output");
        appendPlugin(xml, "beatbox_8");
        appendPlugin(xml, "beatbox_9");
        appendPlugin(xml, "bassline");
        appendPlugin(xml, "minimixer");
        appendPlugin(xml, "delay");
        closeElement(xml, "plugins");
        // Samples and presets are written as empty elements, and the root track element is closed
        // last.
        appendEmptyElement(xml, "samples");
        appendEmptyElement(xml, "presets");
        closeElement(xml, "track");
        return xml.toString();
    }
}
