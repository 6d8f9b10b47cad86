/*
 * Lazy step for InjectableBinding: compute fetches an instance of the supplier class under the
 * default key, from a default binding or the fallback injector.
 */
package de.torvetec.inject;

import de.torvetec.functional.Lazy;

final class InjectableHolder extends Lazy {

    private InjectableBinding owner;
    private Class type;

    @SuppressWarnings("unchecked")
    InjectableHolder(final InjectableBinding owner, final Class type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    protected final Object compute() {
        return (Supplier) Injections.getInstance(type);
    }
}
