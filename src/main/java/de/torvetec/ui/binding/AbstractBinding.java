package de.torvetec.ui.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one source model and notifies change listeners whenever it is bound, unbound or
 * changed.
 */
public abstract class AbstractBinding<M, V> {
    /**
     * Removes the binding from the source if bound, and bind it
     * to the source object.
     *
     * @param model the new bound object
     * @return this binding
     */
    public final AbstractBinding<M, V> setSource(M model) {
        if (this.source != null) {
            this.unbind(this.source);
            this.source = null;
            // Listeners are notified once with no source, then again once the new source is bound.
            this.notifyListeners(); // call after source has been set to null
        }
        this.source = model;
        // model must not be null, since subclasses register listeners on it.
        this.bind(model);
        this.notifyListeners();
        return this;
    }

    public final boolean hasSource() {
        return this.source != null;
    }

    /**
     * Duplicates are rejected, so each listener is called only once per change.
     */
    public final boolean addListener(ChangeListener<M, V> listener) {
        if (this.listeners.contains(listener)) {
            // already registered listener
            return false;
        }
        this.listeners.add(listener);
        return true;
    }

    protected final M getSource() {
        return this.source;
    }

    protected final void notifyListeners() {
        // Iterates the live list; adding listeners during a callback may fail.
        for (ChangeListener<M, V> listener : this.listeners) {
            listener.onChanged(this);
        }
    }

    protected abstract void bind(M model);

    protected abstract void unbind(M model);

    public abstract void setValue(V value);

    public abstract V getValue();

    /**
     * Sets the source's value again.
     */
    public abstract void refresh();

    private M source;
    private List<ChangeListener<M, V>> listeners = new ArrayList<>(1);
}
