package de.torvetec.devices;

import static org.junit.Assert.assertNotNull;

import de.torvetec.callback.PointSource;
import de.torvetec.data.DataArray;
import de.torvetec.data.DataObject;
import de.torvetec.data.DataParser;
import de.torvetec.data.json.JsonArrayFactory;
import de.torvetec.data.json.JsonObjectFactory;
import de.torvetec.data.json.JsonParser;
import de.torvetec.delay.impl.DelayFactory;
import de.torvetec.delay.impl.DelayNode;
import de.torvetec.delay.impl.DelayRenderer;
import de.torvetec.devices.tr808.DrumKitWriter;
import de.torvetec.devices.tr808.DrumPlugin;
import de.torvetec.devices.tr808.TR808Model;
import de.torvetec.dynamics.CompressorFactory;
import de.torvetec.dynamics.CompressorNode;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.ConnectionGraph;
import de.torvetec.format.MinimixerFormat;
import de.torvetec.format.StompboxDelayModelFormat;
import de.torvetec.format.TR808Format;
import de.torvetec.format.TR808Format2;
import de.torvetec.format.TR909Format;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import de.torvetec.modules.minimixer.GainFactory;
import de.torvetec.modules.minimixer.MinimixerBinder;
import de.torvetec.modules.minimixer.MinimixerNode;
import de.torvetec.percussion.PatternWriter;
import de.torvetec.percussion.PercussionFactory;
import de.torvetec.percussion.TR909Model;
import de.torvetec.registry.tasks.ResultHolder;
import de.torvetec.registry.tasks.TaskQueue;
import de.torvetec.resource.AssetLoader;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.Container;
import de.torvetec.scene.node.Sized;
import de.torvetec.signal.Signal;
import de.torvetec.tb303.ModelDescriptor;
import de.torvetec.tb303.StateApplier;
import de.torvetec.tb303.TB303Model;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;

/**
 * Test rig: the six device stages run through a TaskQueue on the shipped assets (as SketchController.start
 * does), wired as Session.initialize wires them and loaded from a sketch document as Session.load does.
 * It stands in for the render root (posted runnables run on the test thread) and for the app's asset
 * lookup (raw/ + name).
 */
public final class SketchRig implements RenderRoot, LoaderFactory {

    private final LinkedBlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();
    public AudioEngine engine;
    public CompressorNode output;
    public MinimixerNode mixer;
    public DelayNode delay;
    public TB303Model tb303;
    public TR909Model tr909;
    public TR808Model tr808;

    @SuppressWarnings("unchecked")
    public static SketchRig start() throws InterruptedException {
        SketchRig rig = new SketchRig();
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(RenderRoot.class).toInstance(rig);
            Binder.bind(LoaderFactory.class).toInstance(rig);
            Binder.bind(ItemVisitor.class).to(ProcessingVisitor.class);
            Binder.bind(DataParser.class).asSingleton().to(JsonParser.class);
            Binder.bind(JsonObjectFactory.class).asSingleton().to(JsonObjectFactory.class);
            Binder.bind(JsonArrayFactory.class).asSingleton().to(JsonArrayFactory.class);
            Binder.bind(DataObject.class).toProvider(JsonObjectFactory.class);
            Binder.bind(DataArray.class).toProvider(JsonArrayFactory.class);
        } finally {
            Binder.endBinding();
        }
        rig.engine = Injections.getInstance(AudioEngine.class);
        TaskQueue queue = new TaskQueue(rig.engine);
        ResultHolder compressor = queue.enqueue(Injections.getInstance(CompressorFactory.class));
        ResultHolder gain = queue.enqueue(Injections.getInstance(GainFactory.class));
        ResultHolder<TB303Model> tb303 = queue.enqueue(Injections.getInstance(ModelDescriptor.class));
        ResultHolder<TR909Model> tr909 = queue.enqueue(Injections.getInstance(PercussionFactory.class));
        ResultHolder<TR808Model> tr808 = queue.enqueue(Injections.getInstance(DrumPlugin.class));
        ResultHolder delay = queue.enqueue(Injections.getInstance(DelayFactory.class));
        boolean[] done = {false};
        queue.finished.connect(q -> done[0] = true);
        queue.start();
        while (!done[0]) {
            Runnable r = rig.posted.poll(10, TimeUnit.SECONDS);
            assertNotNull("stages stalled", r);
            r.run();
        }
        rig.output = (CompressorNode) compressor.getResult();
        rig.mixer = (MinimixerNode) gain.getResult();
        rig.delay = (DelayNode) delay.getResult();
        rig.tb303 = tb303.getResult();
        rig.tr909 = tr909.getResult();
        rig.tr808 = tr808.getResult();
        rig.wire();
        return rig;
    }

    /** The cables of Session.initialize. */
    private void wire() {
        ConnectionGraph graph = engine.getConnectionGraph();
        tb303.sequencer.seekTo(0);
        tb303.reset();
        graph.createAudioConnection(tb303.synth.renderBuffer, mixer.channels[0].inputPort);
        tr808.reset();
        tr808.stepTrigger.seekTo(0);
        graph.createAudioConnection(tr808.outputs.output, mixer.channels[1].inputPort);
        tr909.reset();
        tr909.bassDrum.seekTo(0);
        graph.createAudioConnection(tr909.mixer.output, mixer.channels[2].inputPort);
        graph.createAudioConnection(mixer.gainNode.inputPort, delay.processor.inputPort);
        graph.createAudioConnection(delay.processor.outputPort, mixer.mixNode.sidechainPort);
        graph.createAudioConnection(mixer.mixNode.inputPort, output.processor.inputPort);
        mixer.reset();
        delay.processor.reset();
        output.processor.reset();
        engine.setOutput(output.processor.outputPort);
    }

    public static DataObject asset(String path) throws InterruptedException {
        AssetLoader loader = new AssetLoader(RuntimeEnvironment.getApplication().getResources(), path);
        byte[][] bytes = {null};
        loader.getLoadedListeners().connect(l -> bytes[0] = loader.getResult());
        loader.startLoading();
        while (bytes[0] == null) {
            ((SketchRig) Injections.getInstance(RenderRoot.class)).posted.poll(10, TimeUnit.SECONDS).run();
        }
        return Injections.getInstance(DataParser.class).parseObject(new String(bytes[0], java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The device part of Session.load and the resets it ends with, then the clock runs from the top.
     * The limiter is not reset (as in Session.load), so the first block still carries the last
     * run's look-ahead samples.
     */
    public void load(DataObject doc) {
        // Lets the last run ring out with the clock stopped: a drum voice reset mid-note keeps
        // repeating its last block (SwitchableProcessor.reset does not clear the timer).
        engine.getClock().enabled.setValue(false);
        render(2 * 44100);
        DrumKitWriter.getInstance().handle(tr808, TR808Format.decode(doc.getObject("tr808")));
        PatternWriter.getInstance().handle(tr909, TR909Format.decode(doc.getObject("tr909")));
        StateApplier.instance().handle(tb303, TR808Format2.decode(doc.getObject("tb303")));
        MinimixerBinder.getInstance().handle(mixer, MinimixerFormat.decode(doc.getObject("minimixer")));
        DelayRenderer.getInstance().handle(delay, StompboxDelayModelFormat.decode(doc.getObject("delay")));
        tr808.reset();
        tr909.reset();
        tb303.reset();
        mixer.reset();
        delay.processor.reset();
        engine.getClock().resetPosition();
        engine.getClock().enabled.setValue(true);
    }

    /** Renders the given number of frames and returns the left channel. */
    public double[] render(int frames) {
        double[] left = new double[frames], right = new double[frames];
        engine.render(left, right, 0, frames);
        return left;
    }

    /** Parameter object number i of a call in the document. */
    public static DataObject param(DataObject call, int i) {
        return call.getArray("parameters").getObject(i);
    }

    /** The steps of a device's first pattern in the document. */
    public static DataArray steps(DataObject doc, String device) {
        return doc.getObject(device).getObject("patternMemory").getArray("patterns").getObject(0).getArray("steps");
    }

    /** Mutes the minimixer channels not given (0 tb303, 1 tr808, 2 tr909). */
    public static DataObject solo(DataObject doc, int channel) {
        for (int i = 0; i < 3; i++) {
            param(doc.getObject("minimixer").getArray("channels").getObject(i), 0).putBoolean("value", i != channel);
        }
        return doc;
    }

    public static double peak(double[] xs, int from, int to) {
        double p = 0;
        for (int i = from; i < to; i++) {
            p = Math.max(p, Math.abs(xs[i]));
        }
        return p;
    }

    @Override public void post(Runnable r) { posted.add(r); }
    @Override public void postAtFrontOfQueue(Runnable r) { posted.add(r); }
    @Override public boolean isRendering() { return false; }
    @Override public Container getViewport() { return null; }
    @Override public Signal<RenderRoot> getPreDrawSignal() { return null; }
    @Override public Signal<RenderRoot> getPostDrawSignal() { return null; }
    @Override public int getWidth() { return 0; }
    @Override public int getHeight() { return 0; }
    @Override public PointSource getState() { return null; }
    @Override public void run() { }
    @Override public Loader<Sized> loadImage(String name) { throw new UnsupportedOperationException(name); }
    @Override public Loader<byte[]> loadBytes(String name) {
        return new AssetLoader(RuntimeEnvironment.getApplication().getResources(), "raw/" + name);
    }
}
