/*
 * Builds an injection graph where the render root is a proxy whose post methods hand their
 * Runnable to a single-thread executor, and sample bytes come from raw assets. It then runs a task
 * queue of gain, drum and delay stages on that thread. The test checks that result ids rise in
 * enqueue order and that each SampleName holds exactly its asset file decoded by PcmConverter. It
 * also checks that a second queue for an already loaded type completes at once, and that a batch
 * whose load fails still signals finished.
 */
package de.torvetec.registry.tasks;

import static org.junit.Assert.*;

import android.content.res.Resources;
import de.torvetec.delay.impl.DelayFactory;
import de.torvetec.devices.tr808.DrumPlugin;
import de.torvetec.devices.tr808.SampleName;
import de.torvetec.engine.AudioEngine;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import de.torvetec.modules.minimixer.GainFactory;
import de.torvetec.registry.tasks.loader.BatchLoader;
import de.torvetec.registry.tasks.loader.DataSource;
import de.torvetec.registry.tasks.loader.PcmConverter;
import de.torvetec.resource.AssetLoader;
import de.torvetec.resource.Loader;
import de.torvetec.resource.LoaderFactory;
import de.torvetec.scene.RenderRoot;
import de.torvetec.scene.node.Sized;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    @Test
    public void stagesFinishInOrderWithTheirAssetsLoadedOnce() throws Exception {
        // This one thread plays the render thread: posted work and the queue's start both run on
        // it, one after another in submission order.
        final ExecutorService renderThread = Executors.newSingleThreadExecutor();
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        // The finally block makes sure endBinding runs even if a bind throws partway through.
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(ItemVisitor.class).to(ProcessingVisitor.class);
            Binder.bind(RenderRoot.class).asSingleton().toInstance((RenderRoot) Proxy.newProxyInstance(
                    RenderRoot.class.getClassLoader(), new Class<?>[] {RenderRoot.class}, (proxy, method, args) -> {
                        // Any method whose name starts with "post" is taken to carry a Runnable as
                        // its first argument, which is queued on the executor instead of being run
                        // inline.
                        if (method.getName().startsWith("post")) renderThread.execute((Runnable) args[0]);
                        // Returning the identity hash for hashCode lets the proxy act as a key in
                        // hash-based lookups of the singleton.
                        return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null;
                    }));
            // as the app's ResourceProvider serves samples
            Binder.bind(LoaderFactory.class).asSingleton().toInstance(new LoaderFactory() {
                public Loader<Sized> loadImage(String name) { throw new UnsupportedOperationException(); }
                // Names resolve under raw/, so a request for "x.raw" reads raw/x.raw from the app
                // resources.
                public Loader<byte[]> loadBytes(String name) { return new AssetLoader(resources, "raw/" + name); }
            });
        } finally {
            Binder.endBinding();
        }
        final AudioEngine engine = Injections.getInstance(AudioEngine.class);
        final TaskQueue queue = new TaskQueue(engine);
        final ResultHolder<?> gain = queue.enqueue(new GainFactory());
        final ResultHolder<?> drums = queue.enqueue(new DrumPlugin());
        final ResultHolder<?> delay = queue.enqueue(new DelayFactory());
        final CountDownLatch finished = new CountDownLatch(1);
        // The finished signal counts the latch down, so the await below blocks the test thread
        // until every stage completes or 10 seconds pass.
        queue.finished.connect(q -> finished.countDown());
        renderThread.execute(queue::start);
        assertTrue(finished.await(10, TimeUnit.SECONDS));

        // Ids compare in enqueue order: gain, then drums, then delay.
        assertTrue(gain.getResult().id.compareTo(drums.getResult().id) < 0);
        assertTrue(drums.getResult().id.compareTo(delay.getResult().id) < 0);
        final Field samples = SampleName.class.getDeclaredField("samples");
        samples.setAccessible(true);
        for (SampleName sample : SampleName.values()) {
            final byte[] raw = Files.readAllBytes(Paths.get("src/main/assets/raw", sample.getName()));
            // A delta of 0 demands that each sample's private array equals the decoded file
            // element for element.
            assertArrayEquals(sample.getName(), PcmConverter.toDoubles(raw, false), (double[]) samples.get(sample), 0);
        }

        // a later stage of a loaded type completes at once, without loading again
        final TaskQueue again = new TaskQueue(engine);
        final ResultHolder<?> cached = again.enqueue(new DrumPlugin());
        // Start is called on the test thread here, and the result is read straight afterwards with
        // no latch, because a type that is already loaded needs no work on the render thread.
        again.start();
        assertNotNull(cached.getResult());

        // a batch whose last request fails still finishes
        final CountDownLatch failed = new CountDownLatch(1);
        // The only source names a file that is not among the assets, so its load fails; loadAll
        // itself runs on the render thread.
        renderThread.execute(() -> new BatchLoader().loadAll(new DataSource[] {new DataSource() {
            public void setData(byte[] data) { }
            public String getName() { return "missing.raw"; }
        }}).finished.connect(batch -> failed.countDown()));
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }
}
