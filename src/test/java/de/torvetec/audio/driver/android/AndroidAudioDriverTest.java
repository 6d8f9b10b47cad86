/*
 * Tests the Android audio driver against Robolectric's AudioTrack. Class setup binds a 4096 buffer
 * size at 44.1 kHz and wires the driver through a DelegatingProcessor to an AudioEngine playing a
 * drum chain. RenderRoot is replaced with a proxy whose post methods run work on one
 * single-threaded executor. Each test listens to the written PCM and counts bytes and the peak.
 * writesGoOn is the progress check: it waits up to about 3 s for 64 KiB more.
 */
package de.torvetec.audio.driver.android;

import static org.junit.Assert.*;

import de.torvetec.audio.driver.AudioDriver;
import de.torvetec.audio.driver.BufferRenderer;
import de.torvetec.engine.AudioEngine;
import de.torvetec.engine.DelegatingProcessor;
import de.torvetec.inject.Binder;
import de.torvetec.inject.Injections;
import de.torvetec.inject.config.ConfigurationModule;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.j.filter.visitor.ProcessingVisitor;
import de.torvetec.scene.RenderRoot;
import de.torvetec.sequencer.DrumChain;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AndroidAudioDriverTest {

    /**
     * Shared by every test in the class, so each test closes it again before it ends.
     */
    private static AudioDriver driver;
    /** the GL thread: posted work runs on one other thread */
    private static final ExecutorService renderThread = Executors.newSingleThreadExecutor();
    /**
     * Instance fields, so the counts start at zero in each test.
     */
    private final AtomicInteger bytes = new AtomicInteger(), peak = new AtomicInteger();

    @BeforeClass
    public static void bindAndWire() {
        // Bindings go between beginBinding and endBinding; finally ends the binding phase even if
        // a bind throws.
        Binder.beginBinding();
        try {
            Injections.initialize(new ConfigurationModule());
            Binder.bind(Integer.class).named("bufferSize").toInstance(4096);
            Binder.bind(Double.class).named("samplingRate").toInstance(44100.0);
            Binder.bind(ItemVisitor.class).to(ProcessingVisitor.class);
            Binder.bind(DelegatingProcessor.class).asSingleton().to(DelegatingProcessor.class);
            Binder.bind(BufferRenderer.class).asSingleton().to(DelegatingProcessor.class);
            Binder.bind(AudioDriver.class).asSingleton().to(AndroidAudioDriver.class);
            // Only post calls do anything: their first argument runs on renderThread. hashCode
            // returns the identity hash so the proxy can be used as a hash key, and every other
            // method returns null, so only methods with object or void results can be called on
            // it.
            Binder.bind(RenderRoot.class).asSingleton().toInstance((RenderRoot) Proxy.newProxyInstance(
                    RenderRoot.class.getClassLoader(), new Class<?>[] {RenderRoot.class}, (proxy, method, args) -> {
                        if (method.getName().startsWith("post")) renderThread.execute((Runnable) args[0]);
                        return method.getName().equals("hashCode") ? System.identityHashCode(proxy) : null;
                    }));
        } finally {
            Binder.endBinding();
        }
        // a voice hit on every step, as the drum machines wire it
        final AudioEngine engine = Injections.getInstance(AudioEngine.class);
        final DrumChain chain = new DrumChain(engine, 0);
        for (int i = 0; i < 16; i++) chain.steps.get(0).getStep(i).setStep(0, true, true);
        Injections.getInstance(DelegatingProcessor.class).setTarget(engine);
        // Fetched last, after the processor's target is set.
        driver = Injections.getInstance(AudioDriver.class);
    }

    @Before
    public void listen() {
        // Added before every test; this loop reads data[i + 1] without a bound check, so it
        // expects the even byte counts that 16-bit PCM gives.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            for (int i = 0; i < data.length; i += 2) {
                peak.accumulateAndGet(Math.abs((short) ((data[i] & 0xFF) | (data[i + 1] << 8))), Math::max);
            }
            bytes.addAndGet(data.length);
        });
    }

    private boolean writesGoOn() throws InterruptedException {
        final int from = bytes.get();
        // Sleeps in 10 ms steps, at most 300 times (about 3 s), and stops early once 65536 more
        // bytes, 16384 stereo 16-bit frames, have arrived.
        for (int i = 0; i < 300 && bytes.get() < from + 4 * 16384; i++) Thread.sleep(10);
        // Reads the count again, so a timeout returns false instead of failing here.
        return bytes.get() >= from + 4 * 16384;
    }

    @Test
    public void driverWritesTheEngineOutputIntoTheTrackUntilClosed() throws Exception {
        driver.open();
        assertTrue(writesGoOn());
        driver.close();

        assertFalse(driver.isOpen());
        // accent velocity 1 x rate 0.8 x mixer volume 0.7 of a 0.5 tone, as 16-bit PCM
        assertEquals((int) (0.28 * 32767), peak.get());
        final int written = bytes.get();
        // Still no new bytes 200 ms later: close must stop the writing, not only mark the driver
        // closed.
        Thread.sleep(200);
        assertEquals(written, bytes.get());
    }

    @Test
    public void stallAfterAnEarlierCloseStillRestartsTheDriver() throws Exception {
        driver.open();
        assertTrue(writesGoOn());
        driver.close();
        // Opens again 100 ms after closing, so the second open follows an earlier close.
        Thread.sleep(100);
        driver.open();
        assertTrue(writesGoOn());
        // a stall: the render thread stays busy longer than the playback loop waits (5 s)
        renderThread.execute(() -> {
            try {
                Thread.sleep(5500);
            } catch (InterruptedException e) {
            }
        });
        // Sleeps to just past the 5 s the playback loop waits, while the stall lasts 5.5 s;
        // writesGoOn then needs writing to resume once the render thread is free.
        Thread.sleep(5000);
        assertTrue(writesGoOn());
        assertTrue(driver.isOpen());
        driver.close();
    }
}
