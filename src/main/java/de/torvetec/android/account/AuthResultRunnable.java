package de.torvetec.android.account;

import android.content.Context;

/**
 * Delivers a login result to the AuthenticatorActivity on the UI thread.
 */
final class AuthResultRunnable
    implements
        Runnable
{

    /**
     * The execution context this task runs in.
     */
    private Context context;

    /**
     * The result of the login.
     */
    private String result;

    /**
     * Creates a task that handles the result on the UI thread of a given context.
     * 
     * @param context
     *            The context to run the task in.
     * @param resultLocal
     *            The result to handle.
     */
    AuthResultRunnable (final Context context, final String resultLocal) {

        // The context must be an AuthenticatorActivity, because run() casts it to that type.
        this.context = context;
        // A null result is reported to the activity as a failed login.
        this.result = resultLocal;
    }

    /**
     * {@inheritDoc} Handle the result. Runs in the UI thread.
     */
    @Override
    public final void run() {

        ((AuthenticatorActivity) this.context).onLoginResult(this.result);
    }
}
