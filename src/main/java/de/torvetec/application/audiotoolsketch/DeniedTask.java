/*
 * Runnable that LicenseCallback posts to the activity's handler when the license cannot be
 * validated; it shows the unlicensed dialog on that activity.
 */
package de.torvetec.application.audiotoolsketch;

final class DeniedTask implements Runnable {

    DeniedTask(LicenseCallback callback) {
        this.activity = callback;
    }

    private LicenseCallback activity;

    @Override
    public final void run() {
        AudiotoolSketchActivity.showUnlicensedDialog(activity.activity);
    }

}
