/*
 * Callback that turns one info value of type A into a data object; Binding.encode uses it for the
 * info key.
 */
package de.torvetec.format;

import de.torvetec.data.DataObject;

public interface InfoEncoder<A> {
    DataObject encode(A info);
}
