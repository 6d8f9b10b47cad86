/*
 * Binds to an ObservableField of T directly, so setValue and getValue pass through to the field. A
 * forwarder connected to the field's listeners calls notifyListeners on every change signal.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;
import de.torvetec.observable.ObservableField;

public final class ReferenceValueBinding<T> extends AbstractBinding<ObservableField<T>, T> {
    public static <T> ReferenceValueBinding<T> create() {
        return new ReferenceValueBinding<T>();
    }

    @Override
    public final void setValue(T value) {
        final ObservableField<T> source = this.getSource();
        // With no source the write is dropped, and getValue likewise returns null.
        if (source != null) {
            source.setValue(value);
        }
    }

    @Override
    public final T getValue() {
        final ObservableField<T> source = this.getSource();
        return source != null ? source.getValue() : null;
    }

    @Override
    public final void refresh() {
        final ObservableField<T> source = this.getSource();
        if (source != null) {
            if (this.value != null) {
                source.setValue(this.value);
            }
        }
    }

    @Override
    protected final void bind(ObservableField<T> model) {
        model.listeners.connect(this.listener);
    }

    @Override
    protected final void unbind(ObservableField<T> model) {
        model.listeners.disconnect(this.listener);
    }

    private T value = null;
    /**
     * Kept as one instance per binding so that the disconnect in unbind finds the listener that
     * bind added.
     */
    private final Listener<ObservableField<T>> listener = new ReferenceValueForwarder(this);

    private ReferenceValueBinding() {
    }
}
