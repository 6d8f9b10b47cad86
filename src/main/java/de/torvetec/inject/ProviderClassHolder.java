/*
 * Lazy step for ClassProviderBinding: compute resolves the target class, passing the owner so a
 * class bound to itself falls back to the injector.
 */
package de.torvetec.inject;

import de.torvetec.functional.Lazy;

final class ProviderClassHolder extends Lazy {

    private ClassProviderBinding owner;
    private Class type;

    @SuppressWarnings("unchecked")
    ProviderClassHolder(final ClassProviderBinding owner, final Class type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    protected final Object compute() {
        return Injections.resolveBinding(owner, type);
    }
}
