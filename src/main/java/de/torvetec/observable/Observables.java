/*
 * Static utility with a no-op update hook; the private constructor prevents instances.
 */
package de.torvetec.observable;

/**
 * Hook run at the start of each audio render. ObservableField and ObservableValue notify their
 * listeners at once, so no change is ever queued and there is nothing to deliver here.
 */
public final class Observables {

    private Observables() {
    }

    public static void update() {
    }
}
