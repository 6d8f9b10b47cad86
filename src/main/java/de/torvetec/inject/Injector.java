/*
 * Fallback factory that Injections uses when no default binding matches a class.
 */
package de.torvetec.inject;

public interface Injector {
    <A> A getInstance(Class<A> clazz);
}
