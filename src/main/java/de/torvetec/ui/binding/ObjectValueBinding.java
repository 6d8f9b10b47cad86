/*
 * Binds to an ObservableValue by its raw value of type S. setValue and getValue pass straight
 * through, and refresh calls the source's reset. A forwarder on the value's listeners turns each
 * change signal into notifyListeners.
 */
package de.torvetec.ui.binding;

import de.torvetec.signal.Listener;
import de.torvetec.observable.ObservableValue;

public final class ObjectValueBinding<S> extends AbstractBinding<ObservableValue<S>, S> {

    public static <S> ObjectValueBinding<S> create() {
        return new ObjectValueBinding<S>();
    }

    @Override
    public final void setValue(S value) {
        final ObservableValue<S> source = this.getSource();
        // While unbound, writes are ignored and getValue yields null.
        if (source != null) {
            source.setValue(value);
        }
    }

    @Override
    public final S getValue() {
        final ObservableValue<S> source = this.getSource();
        return source == null ? null : source.getValue();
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

    private ObjectValueBinding() {
    }

    /**
     * A single forwarder instance lets bind and unbind connect and disconnect the same listener.
     */
    private final Listener<ObservableValue<S>> listener = new ObjectValueForwarder(this);
}
