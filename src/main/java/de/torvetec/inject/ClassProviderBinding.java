/*
 * Singleton variant of a class binding: get delegates to a Lazy holder whose compute resolves the
 * target class through Injections.resolveBinding.
 */
package de.torvetec.inject;

import de.torvetec.functional.Lazy;

final class ClassProviderBinding<A> implements Provider<A> {

    private final Lazy<A> lazy;

    ClassProviderBinding(final Class<A> clazz) {
        this.lazy = new ProviderClassHolder(this, clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final A get() {
        return lazy.get();
    }
}
