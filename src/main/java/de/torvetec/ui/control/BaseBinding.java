/*
 * Base for controls that mirror an AbstractBinding: construction registers the instance as the
 * binding's change listener, and each change notification runs the subclass's refresh to bring the
 * view in line.
 */
package de.torvetec.ui.control;

import de.torvetec.ui.binding.AbstractBinding;
import de.torvetec.ui.binding.ChangeListener;

public abstract class BaseBinding<M,V> implements
    ChangeListener<M,V> { public final AbstractBinding<M,V> binding;

    private boolean enabled;

    protected BaseBinding(AbstractBinding<M, V> binding)
    {
        this.enabled = true;
        this.binding = binding;
        this.binding.addListener(this);
    }

    protected abstract void refresh();

    // - Update operations ---------------------------------------------------------------

    @Override
    public final void onChanged(AbstractBinding<M, V> source)
    {
        assert binding.equals(source);
        refresh();
    }
}
