/*
 * Cancels the running login task when the user cancels the progress dialog; the task's onCancelled
 * then clears the activity's task reference.
 */
package de.torvetec.android.account;

import android.content.DialogInterface;
import android.util.Log;

final class CancelListener
    implements
        DialogInterface.OnCancelListener
{
    private AuthenticatorActivity activity;

    CancelListener (final AuthenticatorActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCancel (final DialogInterface dialog) {

        Log.i("AuthenticatorActivity", "Dialog has been canceled.");

        // The field is null when no login is running.
        if (this.activity.loginTask != null) {
            this.activity.loginTask.cancel(true);
        }
    }
}
