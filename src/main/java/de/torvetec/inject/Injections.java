/*
 * Static registry behind the binding API: providers are stored per class, either in the default
 * map or in a per-name map, and lookups call the stored provider's get. A default-key lookup with
 * no binding falls back to the Injector given to initialize, which must be called before any such
 * fallback; named lookups never fall back. bind rejects a second binding for the same class and
 * key, and every caller in the process shares this state.
 */
package de.torvetec.inject;

import de.torvetec.functional.Option;
import de.torvetec.functional.Options;

import java.util.HashMap;

public final class Injections {

    /**
     * If this is the name of a specific key, the binding will be used as the default binding.
     */
    static final String defaultKey = "default".intern();

    private static Injector injector;
    private static final HashMap<Class<?>, Provider<?>> defaultBindings;
    /**
     * Outer key is the binding name and inner map is per class; an inner map is created on the
     * first bind under that name.
     */
    private static final HashMap<String, HashMap<Class<?>, Provider<?>>> keyedBindings;

    static {
        injector = null;
        defaultBindings = new HashMap<Class<?>, Provider<?>>();
        keyedBindings = new HashMap<String, HashMap<Class<?>, Provider<?>>>();
    }

    private Injections() {

    }

    public static <A> Option<A> getProvider(final Class<A> clazz) {
        return getProvider(clazz, defaultKey);
    }

    /**
     * Despite the name, the result wraps the instance the provider returns, not the provider; an
     * unknown key or class, or any exception thrown by get, yields none.
     */
    public static <A> Option<A> getProvider(final Class<A> clazz, final String key) {
        try {
            if (defaultKey.equals(key)) {
                final Provider<A> provider = (Provider<A>) defaultBindings.get(clazz);
                return provider == null ? Options.<A>none() : Options.some(provider.get());
            } else {
                final HashMap<Class<?>, Provider<?>> providers = keyedBindings.get(key);
                if (providers == null) return Options.none();

                final Provider<A> provider = (Provider<A>) providers.get(clazz);
                return provider == null ? Options.<A>none() : Options.some(provider.get());
            }

        } catch (final Exception e) {
            return Options.none();
        }
    }

    /**
     * Used by class bindings to follow a chain. Example: bind(Foo).to(FooImpl) stores a lookup
     * binding for Foo; its get resolves FooImpl, and when FooImpl has no default binding, or that
     * binding is the calling provider itself, the fallback injector builds it, which stops a class
     * bound to itself from recursing.
     */
    static <A> A resolveBinding(final Provider<A> current, final Class<A> clazz) {
        final Provider<A> provider = (Provider<A>) defaultBindings.get(clazz);

        if (provider == null || provider == current) {
            return fallbackInstance(clazz);
        } else {
            return provider.get();
        }
    }

    public static <A> A getInstance(final Class<A> clazz) {
        return getInstance(clazz, defaultKey);
    }

    public static <A> A getInstance(final Class<A> clazz, final String key) {
        if (defaultKey.equals(key)) {
            final Provider<A> provider = (Provider<A>) defaultBindings.get(clazz);
            return provider == null ? fallbackInstance(clazz) : provider.get();
        }

        // Named keys have no fallback: an unknown name, or a class missing under it, throws
        // InjectionException.
        final HashMap<Class<?>, Provider<?>> providers = keyedBindings.get(key);
        if (providers == null) throw new InjectionException("No key satisfies " + key + ".");

        final Provider<A> provider = (Provider<A>) providers.get(clazz);
        if (provider == null) throw new InjectionException("No binding satisfies " + clazz.getName() + ".");

        return provider.get();

    }

    public static void initialize(final Injector injector) {
        Injections.injector = injector;
    }

    static <A, B extends A> void bind(
            final Class<A> clazz,
            final String key,
            final Provider<B> bindingFactory
    ) {
        if (defaultKey.equals(key)) {
            if (defaultBindings.get(clazz) != null) {
                throw new InjectionException("Type " + clazz.getName() + " with key " + key + " is already bound.");
            }

            defaultBindings.put(clazz, bindingFactory);

        } else {
            HashMap<Class<?>, Provider<?>> providers = keyedBindings.get(key);
            if (providers == null) {
                providers = new HashMap<Class<?>, Provider<?>>();
                keyedBindings.put(key, providers);
            }

            if (providers.get(clazz) != null) {
                throw new InjectionException("Type " + clazz.getName() + " with key " + key + " is already bound.");
            } else {
                providers.put(clazz, bindingFactory);
            }
        }
    }

    private static <A> A fallbackInstance(final Class<A> clazz) {
        if (injector == null) {
            throw new IllegalStateException("You must call Injections.initialize first.");
        }

        return injector.getInstance(clazz);
    }
}
