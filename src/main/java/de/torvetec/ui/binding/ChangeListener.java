/*
 * Callback that receives the binding whose source or source value changed.
 */
package de.torvetec.ui.binding;

public interface ChangeListener<M, V> {
    void onChanged(AbstractBinding<M, V> binding);
}
