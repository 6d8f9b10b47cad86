/*
 * Callback that turns one step value into a data object; Binding.encode calls it once per step.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

public interface StepEncoder<A> {
    public abstract DataObject encode(A step);
}
