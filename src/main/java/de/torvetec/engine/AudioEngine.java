package de.torvetec.engine;

import de.torvetec.audio.cache.AudioCache;
import de.torvetec.audio.driver.BufferRenderer;
import de.torvetec.j.filter.ItemVisitor;
import de.torvetec.graph.SimpleVertex;
import de.torvetec.inject.Injections;
import de.torvetec.observable.Observables;
import de.torvetec.pool.ManagedList;
import de.torvetec.pool.ManagedObject;
import de.torvetec.pool.ObjectCreator;
import de.torvetec.pool.ObjectManager;
import de.torvetec.pool.ObjectPool;
import de.torvetec.pool.SortedManagedList;
import de.torvetec.signal.Signal;

import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Implements the logic to do actual audio rendering.
 *
 * @see BufferRenderer
 */
public final class AudioEngine implements BufferRenderer {
    private static final Logger logger = Logger.getLogger(AudioEngine.class.getName());

    /**
     * Contains the information about the block being processed.
     *
     * @see BlockInfo
     */
    public final BlockInfo block;

    /**
     * The master clock.
     *
     * @see Clock
     */
    final Clock clock;

    /**
     * Graph of the processors and their connections.
     */
    final ConnectionGraph connectionGraph;
    /**
     * Visits {@link #connectionGraph} on every block update.
     */
    private ItemVisitor itemVisitor;
    private AudioCache audioCache;
    private ObjectManager objectManager;

    private final SampleAdvancer sampleAdvancer;

    private final ClockProcessor clockProcessor;

    /**
     * Provides the time output used by {@link #connectSignatureClock(Module)}.
     */
    private final TimeSignatureGenerator timeSignatureGenerator;

    /**
     * Emitted on every block update.
     */
    public final Signal<AudioEngine> changeSignal;

    /**
     * When set, the next rendered buffer is faded out and all processors are reset.
     */
    private boolean pending;
    /**
     * @see #setOutput(AudioOutput)
     */
    private AudioOutput output;
    /**
     * Set but not used by render, which hardcodes 256.
     */
    private int blockSize = 256;
    /**
     * Cleared when the item visitor rejects the graph; rendering then only sweeps pooled objects.
     */
    private boolean linear;
    /**
     * Frames of the current block already copied to the driver.
     */
    private int offsetActual;

    /**
     * Ensure {@link #setOutput(AudioOutput)} is called after creation.
     */
    private AudioEngine() {
        this.changeSignal = new Signal<AudioEngine>();
        this.blockSize = 256;
        this.block = new BlockInfo();
        this.linear = true;
        this.offsetActual = 0;
        // The collaborators come from Injections, so this class does not own or create them.
        this.clock = Injections.getInstance(Clock.class);
        this.connectionGraph = Injections.getInstance(ConnectionGraph.class);
        this.itemVisitor = Injections.getInstance(ItemVisitor.class);
        this.audioCache = Injections.getInstance(AudioCache.class);
        this.objectManager = Injections.getInstance(ObjectManager.class);
        this.sampleAdvancer = new SampleAdvancer(this);
        this.clockProcessor = new ClockProcessor(this);
        this.timeSignatureGenerator = new TimeSignatureGenerator(this);
    }

    public static void notifyNonLinear() {
        System.out.println("notifyNonLinear");
    }

    /**
     * @return convenience
     */
    public final Clock getClock() {
        return this.clock;
    }

    /**
     * Connects the time signature output to the time input of the given module.
     *
     * @return the created {@code TimeEventConnection}
     */
    public final TimeEventConnection connectSignatureClock(Module owner) {
        logger.fine("Connecting signature clock with " + owner + ".");
        return this.connectionGraph.createTimeConnection(this.timeSignatureGenerator.timeOutput, owner.wiring.timeInput);
    }

    public final <A extends ManagedObject> SortedManagedList<A> newSortedList(Comparator<A> comparator) {
        return this.objectManager.newSortedList(comparator);
    }

    public final <T extends ManagedObject, U extends T> ObjectPool<U> createPool(Class<T> poolTypeClass, ObjectCreator<U> creator) {
        return this.objectManager.createPool(poolTypeClass, creator);
    }

    /**
     * Updates block location information, lets {@link #itemVisitor} visit the graph,
     * notifies {@link #changeSignal} and sweeps pooled objects.
     *
     * @param blockFrom start of the block
     * @param blockTo   end of the block
     * @param blockSize {@link BlockInfo#getNumFrames()}
     */
    final void updateBlock(double blockFrom, double blockTo, int blockSize) {
        this.block.update(blockFrom, blockTo, blockSize);
        // Signal listeners and the sweep run even when the visitor rejects the graph.
        boolean forward = this.itemVisitor.accept(this.connectionGraph);
        this.changeSignal.emit(this);
        this.objectManager.sweep();

        // Once this flag is cleared, nothing shown sets it back, and every later render only
        // sweeps.
        if (!forward) {
            this.linear = false;
        }
    }

    /**
     * Fills the given buffers with {@code frames} rendered frames starting at {@code offset}.
     *
     * @param left   left channel target
     * @param right  right channel target
     * @param offset first index to write
     * @param frames number of frames to write
     */
    @Override
    public final void render(double[] left, double[] right, int offset, int frames) {
        Observables.update();
        // Output arrays are left untouched here, so the caller's buffers keep whatever they held
        // before.
        if (!this.linear) {
            this.objectManager.sweep();
        } else {
            int samplesWritten = 0;
            // Copy actual buffer to receiver buffers
            while (samplesWritten < frames) {
                // Requested, limited to what is left of the current block
                final int size = Math.min(frames - samplesWritten, 256 - this.offsetActual);
                assert size <= 256;
                int offset2 = offset + samplesWritten;
                this.sampleAdvancer.advance(size);
                assert this.output != null;
                AudioBuffer audio = this.output.getBuffer();
                double[] sampleLeft = audio.left;
                double[] sampleRight = audio.right;
                // Copies from index 0 of the output buffer, which depends on the advancer having
                // refilled it for this slice.
                System.arraycopy(sampleLeft, 0, left, offset2, size);
                System.arraycopy(sampleRight, 0, right, offset2, size);

                samplesWritten += size;
                this.offsetActual = size + this.offsetActual;
                assert this.offsetActual <= 256;
                // Block 'flushed'
                if (this.offsetActual == 256) {
                    this.offsetActual = 0;
                }
            }
            handleDispose(left, right, offset, frames);
        }
    }

    /**
     * Fades out the written frames and resets all processors if {@link #pending} is set.
     */
    private void handleDispose(double[] left, double[] right, int offset, int frames) {
        if (this.pending) {
            // Gain falls linearly from 1 toward 1/frames across the written frames. With frames at
            // 0 the loop body never runs, so the division by zero does no harm.
            double amount = 1.0 / frames;
            double factor = 1.0;
            for (int i = 0; i < frames; ++i) {
                int j = i + offset;
                left[j] *= factor;
                right[j] *= factor;
                factor -= amount;
            }
            // Finalize fade
            this.resetProcessors();
            this.pending = false;
        }
    }

    public final void setOutput(AudioOutput generator) {
        this.output = generator;
    }

    public final ConnectionGraph getConnectionGraph() {
        return this.connectionGraph;
    }

    /**
     * Resets every processor in the connection graph.
     */
    public final void resetProcessors() {
        // Nodes are visited in the graph's sorted order, group by group.
        for (List<SimpleVertex<Processor>> activity : this.connectionGraph.getSortedNodes()) {
            for (SimpleVertex<Processor> vertex : activity) {
                ((Processor) vertex.getData()).reset();
            }
        }
    }

    public final void markPending() {
        this.pending = true;
    }

    public final <A extends ManagedObject> ManagedList<A> newManagedList() {
        return this.objectManager.newManagedList();
    }
}
