/*
 * User-written factory whose class is bound with BindingBuilder.toProvider.
 */
package de.torvetec.inject;

public interface Supplier<A> {
    A get();
}
