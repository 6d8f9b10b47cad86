/*
 * Fluent builder that records a binding's key and singleton choice and passes a provider to
 * Injections.bind when a terminal method is called. named and asSingleton must come before the
 * terminal call, because toProvider, toInstance and to read the fields at that moment.
 */
package de.torvetec.inject;

public final class BindingBuilder<A> {

    private final Class<A> type;
    private String key;
    private boolean singleton;

    BindingBuilder( final Class<A> type) {
        this.key = Injections.defaultKey;
        this.singleton = false;
        this.type = type;
    }

    public final BindingBuilder<A> asSingleton() {
        this.singleton = true;
        return this;
    }

    public final BindingBuilder<A> named(final String key) {
        this.key = key;
        return this;
    }

    public final <B extends Supplier<A>> void toProvider(final Class<B> clazz) {
        if (singleton) {
            Injections.bind(type, key, new SupplierBinding<B, A>(clazz));
        } else {
            Injections.bind(type, key, new InjectableBinding<B, A>(clazz));
        }
    }

    /**
     * The singleton flag has no effect here; every lookup returns the same given instance.
     */
    public final <B extends A> void toInstance(final B instance) {
        Injections.bind(type, key, new InstanceProvider<B>(instance));
    }

    public final <B extends A> void to(final Class<B> clazz) {
        if (singleton) {
            Injections.bind(type, key, new ClassProviderBinding<B>(clazz));
        } else {
            Injections.bind(type, key, new ClassLookupBinding<B>(clazz));
        }
    }
}
