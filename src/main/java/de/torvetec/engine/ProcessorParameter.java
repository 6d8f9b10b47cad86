package de.torvetec.engine;

import com.google.common.base.Preconditions;

import de.torvetec.IdGenerator;
import de.torvetec.mapping.Mapping;
import de.torvetec.observable.ObservableValue;
import de.torvetec.signal.Signal;

/**
 * An observable parameter of a {@link Module}.
 *
 * @param <T> the type of the contained value.
 */
public final class ProcessorParameter<T> extends ObservableValue<T> {
    /**
     * Decides whether {@link #activate()} starts with one pending update.
     */
    private boolean initialPending;
    /**
     * Emitted on every change of this parameter.
     */
    private Signal<ObservableValue<T>> listeners2 = new Signal<ObservableValue<T>>();
    /**
     * Set by {@link #activate()}, cleared by {@link #deactivate()}.
     */
    private boolean active;
    /**
     * Number of pending updates.
     */
    private int pendingCount;
    private double baseNormalized;
    private double clampedNormalized;
    private double modulation;
    /**
     * Generated name of this parameter.
     */
    public final String name = IdGenerator.next();
    private final Module module;

    public ProcessorParameter(Module module, Mapping<T> mapping, T initialValue) {
        super(mapping, initialValue);
        this.module = module;
        this.active = false;
        this.pendingCount = 0;
        // Both values start from the mapped initial value, so get() returns the initial
        // value until the first change.
        this.baseNormalized = this.getNormalized();
        this.clampedNormalized = this.baseNormalized;
        this.modulation = 0;
    }

    /**
     * @return the value associated with the current point of automation processing.
     */
    public final T get() {
        return this.converter.fromUnit(this.clampedNormalized);
    }

    final void acceptNormalized(double normalized) {
        Preconditions.checkArgument(0.0 <= normalized && normalized <= 1.0);
        // Each accepted value uses up one pending update; getting more values than pending updates
        // fails the check below.
        this.pendingCount--;
        Preconditions.checkState(this.pendingCount >= 0);
        this.baseNormalized = normalized;
        this.clampedNormalized = this.converter.clamp(this.baseNormalized + this.modulation);
    }

    final void activate() {
        this.modulation = 0.0;
        this.baseNormalized = this.getNormalized();
        this.clampedNormalized = this.baseNormalized;
        this.active = true;
        // Modulation and the base value are reset so that an active period never inherits an
        // offset left from the previous one.
        this.pendingCount = !this.initialPending ? 0 : 1;
    }

    final void deactivate() {
        this.active = false;
        // Writes the last automated base value back, so the parameter keeps it after automation
        // stops.
        this.setNormalized(this.baseNormalized);
    }

    @Override
    protected final void notifyChanged() {
        // Modulation is added to the normalized value and then clamped, so get() stays
        // within the mapping even when the sum leaves the range.
        this.clampedNormalized = this.converter.clamp(this.getNormalized() + this.modulation);
        // The module callback runs before the signal listeners and before the superclass
        // notification.
        if (this.module.dispatchEnabled) {
            this.module.handleParameter(this);
        }
        this.listeners2.emit(this);
        super.notifyChanged();
    }

    @Override
    public final String toString() {
        return "[ProcessorParameter normalized: " + this.getNormalized() + ", value: " + this.getValue() + "]";
    }
}
