/*
 * Creates objects reflectively and wraps every reflective failure in InjectionException, so
 * callers see a single exception type.
 */
package de.torvetec.inject.config;

import de.torvetec.inject.InjectionException;
import de.torvetec.inject.Injector;

/**
 * The injector for types that have no binding: builds a new instance through the type's
 * no-argument constructor, whatever its visibility.
 */
public final class ConfigurationModule implements Injector {

    @Override
    public <A> A getInstance(final Class<A> clazz) {
        try {
            final java.lang.reflect.Constructor<A> constructor = clazz.getDeclaredConstructor();
            // Lifts the access check so private and package-private constructors can be called as
            // well.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (final Exception e) {
            // Covers a missing no-argument constructor, abstract or interface types, and
            // exceptions thrown inside the constructor, which arrive wrapped in
            // InvocationTargetException.
            throw new InjectionException(e);
        }
    }
}
