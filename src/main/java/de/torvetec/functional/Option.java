/*
 * An optional value that iterates as zero or one elements.
 */
package de.torvetec.functional;

public interface Option<A> extends Iterable<A> {
    A orElse(A value);
}
