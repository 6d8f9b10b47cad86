/*
 * Exposes an ObservableField of T as a double from 0 to 1 through a Mapping. setValue maps a unit
 * value to T with fromUnit, and getValue maps the field back with toUnit. refresh writes the
 * default value given at creation back into the field.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;
import de.torvetec.mapping.Mapping;
import de.torvetec.observable.ObservableField;

public final class ScaledValueBinding<T> extends AbstractBinding<ObservableField<T>, Double> {
    public static <T> ScaledValueBinding<T> create(Mapping<T> scale, T value) {
        return new ScaledValueBinding<T>(scale, value);
    }

    @Override
    public final void setValue(Double value) {
        // Out-of-range input is caught only when assertions are enabled.
        assert 0d <= value && value <= 1d;
        final ObservableField<T> source = this.getSource();
        if (source != null) {
            source.setValue(this.converter.fromUnit(value.doubleValue()));
        }
    }

    @Override
    public final Double getValue() {
        final ObservableField<T> source = this.getSource();
        return source == null ? null : this.converter.toUnit(source.getValue());
    }

    @Override
    public final void refresh() {
        final ObservableField<T> source = this.getSource();
        if (source != null) {
            // A null default makes refresh do nothing, even with a source bound.
            if (this.value != null) {
                source.setValue(this.value);
            }
        }
    }

    @Override
    protected final void bind(ObservableField<T> model) {
        model.listeners.connect(this.forwarder);
    }

    @Override
    protected final void unbind(ObservableField<T> model) {
        model.listeners.disconnect(this.forwarder);
    }

    private final Mapping<T> converter;
    private T value;
    /**
     * One forwarder per binding keeps connect and disconnect symmetric.
     */
    private final Listener<ObservableField<T>> forwarder = new ScaledValueForwarder(this);

    private ScaledValueBinding(Mapping<T> scale, T def) {
        this.converter = scale;
        this.value = def;
    }
}
