/*
 * Binds to an ObservableValue through its normalized double form, so setValue and getValue go
 * through setNormalized and getNormalized. A forwarder connected to the value's listeners turns
 * each change signal into notifyListeners.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;
import de.torvetec.observable.ObservableValue;

public final class DoubleValueBinding<S> extends AbstractBinding<ObservableValue<S>, Double> {
    @Override
    public final void setValue(Double value) {
        final ObservableValue<S> source = this.getSource();
        // With no source bound, writes are dropped and getValue returns null.
        if (source != null) {
            source.setNormalized(value);
        }
    }

    @Override
    public final Double getValue() {
        final ObservableValue<S> source = this.getSource();
        return source == null ? null : source.getNormalized();
    }

    @Override
    public final void refresh() {
        final ObservableValue<S> source = this.getSource();
        if (source != null) {
            source.reset();
        }
    }

    @Override
    protected final void bind(ObservableValue<S> model) {
        model.listeners.connect(this.listener);
    }

    @Override
    protected final void unbind(ObservableValue<S> model) {
        model.listeners.disconnect(this.listener);
    }

    public static <S> DoubleValueBinding<S> create() {
        return new DoubleValueBinding<S>();
    }

    private DoubleValueBinding() {
    }

    /**
     * There is one forwarder per binding, so unbind disconnects the same instance that bind
     * connected.
     */
    private final Listener<ObservableValue<S>> listener = new DoubleValueForwarder(this);
}
