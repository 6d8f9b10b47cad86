package de.torvetec.android.account;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

/**
 * Represents an asynchronous task used to login the user.
 */
final class LoginTask extends AsyncTask
{
    private AuthenticatorActivity activity;
	private final String username;
	private final String password;

	private final Handler handler;
	private final Context context;

	/**
	 * The activity receives the result callbacks. The handler and context let NetworkUtility post
	 * the result to the UI thread.
	 */
	LoginTask (final AuthenticatorActivity activity, final String uname, final String pword, final Handler threadHandler, final Context c)
	{
	    this.activity = activity;
		this.username = uname;
		this.password = pword;

		this.handler = threadHandler;
		this.context = c;
	}

	/**
	 * Attempts to authenticate the username and password.
	 * 
	 * @return The authentication token returned by the server, or null.
	 */
	private String login()
	{
		// Any exception during authentication, including runtime ones, becomes a null token, so
		// the caller sees a failed login instead of a crash.
		String authToken;
		try
		{
			authToken = NetworkUtility.authenticate(this.username, this.password, this.handler, this.context);
		}
		catch (final Exception e)
		{
			Log.e("AuthenticatorActivity", "LoginTask.doInBackground: Failed to login.", e);

			authToken = null;
		}

		return authToken;
	}

	/**
	 * Runs off the UI thread, because authenticate performs a blocking HTTP request.
	 */
	@Override
	protected final Object doInBackground(final Object[] arg0)
	{
		return this.login();
	}

	@Override
	protected final void onCancelled()
	{
		// Pass the cancellation on to the AuthenticatorActivity.

		this.activity.onLoginCancelled();
	}

	/**
	 * Runs on the UI thread, so the activity can update its views directly.
	 */
	@Override
	protected final void onPostExecute(final Object result)
	{
		// Pass the result on to the AuthenticatorActivity.
		
		final String authToken = (String) result;
		this.activity.onLoginResult(authToken);
	}
}
