/*
 * Runnable that LicenseCallback posts to the activity's handler once a license is granted; it
 * calls showUnlicensedDialogIfNeeded on the callback's activity.
 */
package de.torvetec.application.audiotoolsketch;

final class GrantedTask implements Runnable {
    private LicenseCallback callback;

    GrantedTask(LicenseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AudiotoolSketchActivity.showUnlicensedDialogIfNeeded(callback.activity);
    }
}
