package de.torvetec.application.audiotoolsketch;

import de.torvetec.application.BaseApplication;
import de.torvetec.application.audiotoolsketch.clipboard.DragCallback;
import de.torvetec.application.audiotoolsketch.clipboard.ClipboardDragHandler;
import de.torvetec.delay.impl.DelayDescriptor;
import de.torvetec.delay.impl.DelayFactory;
import de.torvetec.dynamics.CompressorFactory;
import de.torvetec.modules.minimixer.GainFactory;
import de.torvetec.modules.minimixer.MinimixerDescriptor;
import de.torvetec.percussion.PatternConverter;
import de.torvetec.percussion.PercussionFactory;
import de.torvetec.tb303.ModelCodec;
import de.torvetec.tb303.ModelDescriptor;
import de.torvetec.devices.tr808.DrumKitConverter;
import de.torvetec.devices.tr808.DrumPlugin;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.Clock;
import de.torvetec.audio.curve.Curves;
import de.torvetec.format.MinimixerFormat;
import de.torvetec.format.StompboxDelayModelFormat;
import de.torvetec.format.TB303Format;
import de.torvetec.format.TR808Format;
import de.torvetec.format.TR909Format;
import de.torvetec.format.TimeInfoFormat;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.ui.ElementPlacer;
import de.torvetec.registry.tasks.ResultHolder;
import de.torvetec.registry.tasks.TaskQueue;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.Node;
import de.torvetec.scene.NodeFactory;
import de.torvetec.scene.node.Container;

public final class SketchController extends BaseApplication implements DragCallback {

    @Override
    public final void initialize() {
        super.initialize();
        // The window size and title are bound here after the base initialization.
        Binder.bind(Integer.class).named("gui.width").toInstance(900);
        Binder.bind(Integer.class).named("gui.height").toInstance(600);
        Binder.bind(String.class).named("gui.title").toInstance("Audiotool Sketch");
    }

    /** the event listener */
    SketchListener listener;

    /**
     * Sets the listener that receives the application events.
     */
    public final synchronized void setListener(SketchListener listener) {
        this.listener = listener;
    }

    /** the engine reference */
    RenderRoot engine;

    /** the tool project */
    Session project;

    /** the selection state */
    ModeController selector;

    /** the splash screen */
    SplashScreen pendingHandle;

    /** the ready state */
    boolean ready;

    /** the initial plugin */
    static final SketchMode initialPlugin = SketchMode.TB303;

    /**
     * Applies the given settings to the project.
     */
    public final void applyProjectState(SketchSettings settings) {
        // Nothing happens until a project has been loaded. The task runs on the engine, not on the
        // caller's thread.
        if (null != project) {
            postToEngine(new ParamsApplyTask(this, settings));
        }
    }

    /**
     * Selects the plugin for editing.
     */
    public final void selectPlugin(SketchMode plugin) {
        // Selections made before onDevicesLoaded creates the selector are dropped.
        if (selector != null) postToEngine(new EngineNotifyTask(this, plugin));
    }

    @Override
    public final void onDragStart(String name) {
        notifyMessage("Copy " + name);
    }

    @Override
    public final void onDragEnd(String name) {
        notifyMessage("Paste " + name);
    }

    /**
     * Returns the current project.
     * The result may be null if no project is available yet.
     */
    public final Session getProject() {
        return project;
    }

    /**
     * Returns true once loading has finished.
     */
    public final synchronized boolean isReady() {
        return ready;
    }

    /**
     * Returns true if the transport is running.
     */
    public final boolean isTransportRunning() {
        // This returns false while no project is loaded.
        return project == null ? false : project.engine.getClock().enabled.getValue().booleanValue();
    }

    /**
     * Creates a snapshot of the current project state.
     * The result is null if no project is available yet.
     */
    public final SketchSettings snapshotState() {
        SketchSettings settings;
        if (this.project == null) {
            settings = null;
        } else {
            Session project = this.project;
            Clock clock = project.engine.getClock();
            // The time info here uses the live clock length and loop. createProject uses fixed
            // values instead.
            TimeInfoFormat timeinfo = new TimeInfoFormat(
                15360L, clock.tempo.getValue().doubleValue(),
                clock.getTime(), clock.getNumerator(), clock.getDenominator(),
                clock.settings.isEnabled(), clock.settings.getStart(), clock.settings.getEnd(),
                Curves.powerCurve.exponent.getValue().floatValue());
            TR808Format tr808 = DrumKitConverter.readKit(project.masterBus);
            TR909Format tr909 = PatternConverter.toSong(project.mixer);
            TB303Format tb303 = ModelCodec.encodeModel(project.patterns);
            MinimixerFormat mixer = MinimixerDescriptor.buildMinimixer(project.tracks);
            StompboxDelayModelFormat delay = DelayDescriptor.createDescriptor(project.drums);
            settings = new SketchSettings(timeinfo, tr808, tr909, tb303, mixer, delay);
        }
        return settings;
    }

    /**
     * Returns the currently selected plugin.
     * The result will be null if the selector is not created yet.
     */
    public final SketchMode getSelectedPlugin() {
        return null == selector ? null : selector.getMode();
    }

    private void postToEngine(Runnable task) {
        // The engine is set in start(). Posting before start() is only caught when assertions are
        // enabled.
        assert (engine != null);
        engine.post(task);
    }

    /** the refresh task */
    private final Runnable refreshTask = new PlayToggleTask(this);

    /**
     * Forwards a refresh to the engine.
     */
    public final void refresh() {
        if (project != null) postToEngine(refreshTask);
    }

    @Override
    public final void start() {
        // disable debug overlay
        ElementPlacer.debugEnabled = false;
        // Both the splash screen and the selector are added to the viewport of this render root.
        engine = Injections.getInstance(RenderRoot.class);

        // add the loading screen
        pendingHandle = new SplashScreen();
        engine.getViewport().add(pendingHandle.splashView);

        // create playback session loader
        RootListener handler = new RootListener(this);
        // This local variable hides the RenderRoot field named engine. Here engine means the
        // AudioEngine.
        AudioEngine engine = Injections.getInstance(AudioEngine.class);
        TaskQueue loader = new TaskQueue(engine);

        // fetch instances
        ResultHolder compressorBuffer = loader.enqueue(Injections.getInstance(CompressorFactory.class));
        ResultHolder gainBuffer = loader.enqueue(Injections.getInstance(GainFactory.class));
        ResultHolder tb303Handle = loader.enqueue(Injections.getInstance(ModelDescriptor.class));
        ResultHolder percussionHandle = loader.enqueue(Injections.getInstance(PercussionFactory.class));
        ResultHolder tr909Handle = loader.enqueue(Injections.getInstance(DrumPlugin.class));
        ResultHolder delayHandle = loader.enqueue(Injections.getInstance(DelayFactory.class));

        // create the listener to run the loading process
        SketchLoadListener listener = new SketchLoadListener(engine, compressorBuffer, gainBuffer, delayHandle, tb303Handle, percussionHandle, tr909Handle, handler);

        loader.finished.connect(listener);
        loader.start();
    }

    /**
     * Shows the plugin selector for the loaded devices and starts the timer that ends the loading screen.
     */
    void onDevicesLoaded(DeviceGroup devices) {
        assert (engine != null);
        Container viewport = engine.getViewport();
        // The selector view is added here and shown only in finishLoading.
        selector = new ModeController(this, devices);
        selector.setMode(initialPlugin);
        viewport.add(selector.canvas);
        viewport.addListener(new ClipboardDragHandler(this));
        assert (project != null);
        project.engine.getClock().enabled.listeners.connect(new MuteListener(this));
        // The loading screen stays visible for a 5000 ms timer that fires once.
        Node timer = Injections.getInstance(NodeFactory.class).createNode(5000, 1);
        timer.getSiblings().connect(new DeviceStopListener(this));
        timer.refresh();
    }

    /**
     * Stores the loaded project and loads the plugins for it.
     */
    void onProjectLoaded(Session project) {
        // The project must be set before the plugins load, because onDevicesLoaded asserts that it
        // is present.
        this.project = project;
        DeviceSetListener devicesListener = new DeviceSetListener(this);
        DeviceLoader pluginLoader = new DeviceLoader(project);
        DeviceHolder mixerHandle = pluginLoader.register(new MixerPlugin());
        DeviceHolder tb303Handle = pluginLoader.register(new TB303Plugin());
        DeviceHolder tr808Handle = pluginLoader.register(new TR808Plugin());
        DeviceHolder tr909Handle = pluginLoader.register(new Tr909Device());
        pluginLoader.loaded.connect(new DevicesLoadedListener(devicesListener, mixerHandle, tb303Handle, tr808Handle, tr909Handle));
        pluginLoader.start();
    }

    /**
     * Removes the loading screen, starts the transport and marks the application as ready.
     */
    void finishLoading() {
        SplashScreen splash = pendingHandle;
        // The null check keeps a second call from removing the splash screen twice.
        if (splash != null) {
            engine.getViewport().remove(splash.splashView);
            splash.splashView.setClipped(true);
            pendingHandle = null;
        }
        assert (project != null);
        // Loading ends by starting the transport.
        project.engine.getClock().enabled.setValue(true);
        assert (selector != null);
        selector.canvas.setVisible(true);
        // The ready flag is written without holding the lock that isReady uses.
        ready = true;
        if (listener != null) listener.onApplicationReady();
    }

    /**
     * Posts a task working on the current engine and clock.
     */
    public final void persistState() {
        if (project != null) {
            AudioEngine engine = project.engine;
            Clock clock = engine.getClock();
            postToEngine(new DeviceStartTask(this, clock, engine));
        }
    }

    /**
     * Schedules an engine sync.
     */
    public final void scheduleSync() {
        if (project != null) postToEngine(new EngineStopTask(this));
    }

    /**
     * Resets the transport.
     * This method will stop the transport and rewind the time-cursor.
     */
    public final void resetTransport() {
        if (project != null) {
            final AudioEngine engine = project.engine;
            // Runs on the render queue, so it never changes the clock in the middle of a block.
            this.engine.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    engine.getClock().enabled.setValue(false);
                    engine.getClock().resetPosition();
                }
            });
        }
    }

    void notifyTransportChanged() {
        if (listener != null) listener.onControlEvent(ViewMode.Transport);
    }

    final void notifyDeviceChanged() {
        if (listener != null) listener.onControlEvent(ViewMode.Device);
    }

    private void notifyMessage(String msg) {
        if (listener != null) listener.showToast(msg);
    }
}
