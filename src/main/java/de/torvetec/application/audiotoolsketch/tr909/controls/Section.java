/*
 * Four sixteen-step sections with start offsets 0, 16, 32 and 48.
 */
package de.torvetec.application.audiotoolsketch.tr909.controls;

public enum Section {
    First(0),
    Second(16),
    Third(32),
    Fourth(48);


    public final int offset;

    Section(int offset) {
        this.offset = offset;
    }
}
