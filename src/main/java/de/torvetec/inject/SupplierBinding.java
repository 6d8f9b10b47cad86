/*
 * Singleton provider binding: unlike InjectableBinding, its Lazy holder keeps the supplier's
 * product rather than the supplier itself.
 */
package de.torvetec.inject;

import de.torvetec.functional.Lazy;

final class SupplierBinding<A extends Supplier<B>, B> implements Provider<B> {

    private final Lazy<B> lazy;

    SupplierBinding(final Class<A> clazz) {
        this.lazy = new SupplierHolder(this, clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final B get() {
        return (B) lazy.get();
    }
}
