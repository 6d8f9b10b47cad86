package de.torvetec.application.audiotoolsketch;

final class LicenseCallback implements com.android.vending.licensing.LicenseCheckerCallback {
    final AudiotoolSketchActivity activity;

    LicenseCallback(AudiotoolSketchActivity activity) {
        this.activity = activity;
    }

    /** Called when the license was granted. */
    @Override
    public final void a() {
        // Once the activity is finishing, the result is dropped. Otherwise the work is posted to
        // the activity handler.
        if (!activity.isFinishing()) {
            AudiotoolSketchActivity.logger.info("License granted.");
            if (null == activity.handler) throw new IllegalStateException();
            activity.handler.post(new GrantedTask(this));
        }
    }

    /** Called when the license check failed with an application error. */
    @Override
    public final void a(com.android.vending.licensing.v error) {
        AudiotoolSketchActivity.logger.severe("Application Error: " + error.name());
        // This logs the error name and then throws on the calling thread.
        throw new IllegalStateException();
    }

    /** Called when the license could not be validated. */
    @Override
    public final void b() {
        // A failed validation switches to foreign mode instead of throwing.
        if (!activity.isFinishing()) {
            AudiotoolSketchActivity.logger.severe("Could not validate license.");
            if (null == activity.handler) throw new IllegalStateException();
            activity.handler.post(new DeniedTask(this));
        }
    }
}
