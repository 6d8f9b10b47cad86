/*
 * Builds Option values; some turns null into the shared None instead of wrapping it.
 */
package de.torvetec.functional;

public abstract class Options {

    public static <B> Option<B> none() {
        return (Option<B>)None.INSTANCE;
    }

    public static <B> Option<B> some(B value) {
        return value != null ? new Some(value) : (Option<B>)None.INSTANCE;
    }
}
