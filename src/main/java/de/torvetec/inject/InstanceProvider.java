/*
 * Provider returning the same stored instance on every get, as used by toInstance.
 */
package de.torvetec.inject;

final class InstanceProvider<A> implements Provider<A> {

    private final A instance;

    public InstanceProvider(final A instance) {
        this.instance = instance;
    }

    @Override
    public final A get() {
        return instance;
    }
}
