/*
 * Supplies a value on demand; a non-null one replaces ValueBinding's mapped value.
 */
package de.torvetec.ui.control;

public interface ValueSupplier<V> { V get(); }
