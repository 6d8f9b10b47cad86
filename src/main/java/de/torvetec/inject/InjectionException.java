/*
 * Unchecked exception raised by the binding and lookup code; the no-argument constructor supplies
 * a generic message.
 */
package de.torvetec.inject;

public final class InjectionException extends RuntimeException {

    public InjectionException() {
        this("Injection exception.");
    }

    public InjectionException(String message) {
        super(message);
    }

    public InjectionException(Throwable cause) {
        super(cause);
    }
}
