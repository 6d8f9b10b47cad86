/*
 * Builds the app's audio graph without its UI. It binds itself as both render root and loader
 * factory, queues six device-building stages on a TaskQueue, and runs the work they post on the
 * calling thread until the queue reports finished. The results are joined into a Session. Static
 * helpers read and edit sketch documents, render audio and measure its peak. start must come
 * first, because asset looks up the RenderRoot through Injections, and that is this rig only after
 * start has bound it.
 */
package de.torvetec.application.audiotoolsketch;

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
import de.torvetec.devices.tr808.DrumPlugin;
import de.torvetec.devices.tr808.TR808Model;
import de.torvetec.dynamics.CompressorFactory;
import de.torvetec.dynamics.CompressorNode;
import de.torvetec.engine.AudioEngine;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import de.torvetec.modules.minimixer.GainFactory;
import de.torvetec.modules.minimixer.MinimixerNode;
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
import de.torvetec.tb303.TB303Model;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;

/**
 * Test rig: the six device stages run through a TaskQueue on the shipped assets (as SketchController.start
 * does), joined by a Session, which wires them and loads sketch documents.
 * It stands in for the render root (posted runnables run on the test thread) and for the app's asset
 * lookup (raw/ + name).
 */
public final class SketchRig implements RenderRoot, LoaderFactory {

    /**
     * postAtFrontOfQueue also appends here, so all posted work runs in arrival order on whichever
     * thread drains this queue.
     */
    private final LinkedBlockingQueue<Runnable> posted = new LinkedBlockingQueue<>();
    /**
     * Public fields stay null until start has finished.
     */
    public AudioEngine engine;
    public CompressorNode output;
    public MinimixerNode mixer;
    public DelayNode delay;
    public TB303Model tb303;
    public TR909Model tr909;
    public TR808Model tr808;
    public Session session;

    @SuppressWarnings("unchecked")
    public static SketchRig start() throws InterruptedException {
        SketchRig rig = new SketchRig();
        // Bindings go between begin and end; end sits in finally so binding closes even if a bind
        // throws.
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            // Binding the rig as RenderRoot routes everything the stages post into the posted
            // queue.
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
        // The engine is fetched only after all bindings are in place.
        rig.engine = Injections.getInstance(AudioEngine.class);
        TaskQueue queue = new TaskQueue(rig.engine);
        // Each stage's holder yields its result once the queue has finished; the first, second and
        // last holders are raw, and their results are cast below.
        ResultHolder compressor = queue.enqueue(Injections.getInstance(CompressorFactory.class));
        ResultHolder gain = queue.enqueue(Injections.getInstance(GainFactory.class));
        ResultHolder<TB303Model> tb303 = queue.enqueue(Injections.getInstance(ModelDescriptor.class));
        ResultHolder<TR909Model> tr909 = queue.enqueue(Injections.getInstance(PercussionFactory.class));
        ResultHolder<TR808Model> tr808 = queue.enqueue(Injections.getInstance(DrumPlugin.class));
        ResultHolder delay = queue.enqueue(Injections.getInstance(DelayFactory.class));
        // A one-element array lets the finished callback set a flag the loop can read.
        boolean[] done = {false};
        queue.finished.connect(q -> done[0] = true);
        queue.start();
        // Runs posted work on this thread until the queue finishes; if nothing arrives within 10
        // seconds, the assertion fails with "stages stalled".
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
        // The Session wires the six devices together and later loads documents into them.
        rig.session = new Session(rig.engine, rig.output, rig.mixer, rig.delay, rig.tb303, rig.tr909, rig.tr808);
        return rig;
    }

    public static DataObject asset(String path) throws InterruptedException {
        // Loads the asset by drains of the rig's posted queue until the listener has stored the
        // bytes, then parses them as UTF-8 text with the bound DataParser.
        AssetLoader loader = new AssetLoader(RuntimeEnvironment.getApplication().getResources(), path);
        byte[][] bytes = {null};
        loader.getLoadedListeners().connect(l -> bytes[0] = loader.getResult());
        loader.startLoading();
        while (bytes[0] == null) {
            ((SketchRig) Injections.getInstance(RenderRoot.class)).posted.poll(10, TimeUnit.SECONDS).run();
        }
        return Injections.getInstance(DataParser.class).parseObject(new String(bytes[0], java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Loads the document into the session, then the clock runs from the top. */
    public void load(DataObject doc) {
        // The last run's notes and echoes ring out with the clock stopped, so a silence check hears
        // only the loaded sketch.
        engine.getClock().enabled.setValue(false);
        // 2 * 44100 frames are rendered with the clock stopped.
        render(2 * 44100);
        session.load(SketchSettings.fromConfig(doc));
        // The position is reset before the clock is enabled again, so playback starts from the
        // top.
        engine.getClock().resetPosition();
        engine.getClock().enabled.setValue(true);
    }

    /** Renders the given number of frames and returns the left channel. */
    public double[] render(int frames) {
        double[] left = new double[frames], right = new double[frames];
        // Both channels are rendered, but only the left one is returned.
        engine.render(left, right, 0, frames);
        return left;
    }

    /** Parameter object number i of a call in the document. */
    public static DataObject param(DataObject call, int i) {
        // Reads the call's "parameters" array; an index outside the array is not checked here.
        return call.getArray("parameters").getObject(i);
    }

    /** The steps of a device's first pattern in the document. */
    public static DataArray steps(DataObject doc, String device) {
        // Walks device, then patternMemory, then the first pattern's steps.
        return doc.getObject(device).getObject("patternMemory").getArray("patterns").getObject(0).getArray("steps");
    }

    /** Mutes the minimixer channels not given (0 tb303, 1 tr808, 2 tr909). */
    public static DataObject solo(DataObject doc, int channel) {
        // Sets parameter 0's "value" to true on every channel except the given one; e.g. channel 1
        // sets channels 0 and 2 to true and channel 1 to false.
        for (int i = 0; i < 3; i++) {
            param(doc.getObject("minimixer").getArray("channels").getObject(i), 0).putBoolean("value", i != channel);
        }
        // Returns the same document, edited in place, so calls can be chained.
        return doc;
    }

    public static double peak(double[] xs, int from, int to) {
        // Largest absolute sample in [from, to); an empty range gives 0.
        double p = 0;
        for (int i = from; i < to; i++) {
            p = Math.max(p, Math.abs(xs[i]));
        }
        return p;
    }

    @Override public void post(Runnable r) { posted.add(r); }
    @Override public void postAtFrontOfQueue(Runnable r) { posted.add(r); }
    /**
     * The remaining RenderRoot members return neutral values, since nothing is drawn here.
     */
    @Override public boolean isRendering() { return false; }
    @Override public Container getViewport() { return null; }
    @Override public Signal<RenderRoot> getPreDrawSignal() { return null; }
    @Override public Signal<RenderRoot> getPostDrawSignal() { return null; }
    @Override public int getWidth() { return 0; }
    @Override public int getHeight() { return 0; }
    @Override public PointSource getState() { return null; }
    @Override public void run() { }
    /**
     * Image loading is unsupported and throws with the requested name.
     */
    @Override public Loader<Sized> loadImage(String name) { throw new UnsupportedOperationException(name); }
    @Override public Loader<byte[]> loadBytes(String name) {
        // Byte resources resolve under raw/, so "x" loads "raw/x".
        return new AssetLoader(RuntimeEnvironment.getApplication().getResources(), "raw/" + name);
    }
}
