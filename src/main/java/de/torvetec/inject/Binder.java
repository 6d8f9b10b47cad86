/*
 * Guards one process-wide binding phase with two static flags: bind succeeds only between
 * beginBinding and endBinding, and endBinding closes the phase for good.
 */
package de.torvetec.inject;

public final class Binder {

    private static boolean bindingPhase = false;
    private static boolean bindingEnded = false;

    public static <A> BindingBuilder<A> bind(Class<A> clazz) {
        if (!bindingPhase) {
            throw new InjectionException("Bindings can only be created in the binding phase.");
        }

        return new BindingBuilder<A>(clazz);
    }

    public static boolean isBindingEnded() {
        return bindingEnded;
    }

    /**
     * Repeated calls before endBinding are allowed; after endBinding this always throws.
     */
    public static void beginBinding() {
        if (bindingEnded) {
            throw new InjectionException("Cannot call begin after end.");
        }

        bindingPhase = true;
    }

    public static void endBinding() {
        if (bindingEnded) {
            throw new InjectionException("Binding phase already ended.");
        }

        bindingPhase = false;
        bindingEnded = true;
    }
}
