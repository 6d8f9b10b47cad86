/*
 * Non-singleton provider binding: the Lazy holder obtains the supplier instance, and each get asks
 * that supplier for its value again.
 */
package de.torvetec.inject;

import de.torvetec.functional.Lazy;

final class InjectableBinding<A extends Supplier<B>, B> implements Provider<B> {

    private final Lazy<Supplier<B>> lazy;

    InjectableBinding(final Class<A> clazz) {
        this.lazy = new InjectableHolder(this, clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final B get() {
        return lazy.get().get();
    }
}
