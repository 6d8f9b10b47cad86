/*
 * Provider that, on each get, resolves the target class through Injections.resolveBinding, passing
 * itself so it is never its own source.
 */
package de.torvetec.inject;

final class ClassLookupBinding<A> implements Provider<A> {

    private final Class<A> type;

    public ClassLookupBinding(final Class<A> type) {
        this.type = type;
    }

    @Override
    public final A get() {
        return Injections.resolveBinding(this, type);
    }
}
