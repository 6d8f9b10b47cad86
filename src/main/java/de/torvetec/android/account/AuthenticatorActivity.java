package de.torvetec.android.account;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import de.torvetec.application.audiotoolsketch.R;

/**
 * Login screen used to add an account, to re-enter a password, or to confirm credentials. The mode
 * comes from the extras of the starting Intent.
 */
public final class AuthenticatorActivity extends AccountAuthenticatorActivity
{
	private final Handler handler = new Handler();

	/**
	 * AccountManager for logging in the user.
	 */
	private AccountManager accountManager;

	/**
	 * Flag indicating whether in the process of adding an account.
	 */
	private boolean addingAccount = false;

	/**
	 * Flag indicating whether in the process of confirming a password.
	 */
	private boolean confirmCredentials = false;

	/**
	 * Where to show corresponding messages.
	 */
	private TextView messageView;

	/**
	 * The dialog displayed while authenticating.
	 */
	private ProgressDialog progressDialog;

	/**
	 * The user name provided in the UI or via the Intent.
	 */
	private String username;

	/**
	 * The authentication token type requested by the caller.
	 */
	private String authtokenType;

	/**
	 * The username edit box entry.
	 */
	private EditText usernameEdit;

	/**
	 * The password edit box entry.
	 */
	private EditText passwordEdit;

	/**
	 * The password provided in the UI.
	 */
	private String password;

	/**
	 * The task used to authenticate the user.
	 */
	LoginTask loginTask;

	/**
	 * Checks the username and password for missing values.
	 * 
	 * @return null if no errors, else the error message.
	 */
	private CharSequence validationError()
	{
		CharSequence errorMessage = null;

		// A missing username is reported before a missing password, so only one message shows at a
		// time.
		if (TextUtils.isEmpty(this.username))
			errorMessage = this.getText(R.string.login_activity_loginfail_text_pwmissing);
		else
		{
			if (TextUtils.isEmpty(this.password))
				errorMessage = this.getText(R.string.login_activity_loginfail_text_pwonly);
		}

		return errorMessage;
	}

	/**
	 * Dismissing twice is harmless. The reference is kept, because a later showDialog(0) shows the same
	 * dialog again without calling onCreateDialog.
	 */
	private void dismissProgress()
	{
		if (this.progressDialog != null)
		{
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Called when the authentication process is canceled.
	 */
	public final void onLoginCancelled()
	{
		// The operation was canceled. Reset state.
		this.loginTask = null;
		this.dismissProgress();
	}

	/**
	 * Called when the authentication process completes (see handleLogin()).
	 * 
	 * @param authToken
	 *            The authentication token returned by the server, or null.
	 */
	public final void onLoginResult(final String authToken)
	{
		// Hide the progress dialog.
		this.dismissProgress();

		// Validate authToken string.
		boolean result = false;

		// A null token and an empty token both count as failure.
		if (authToken != null)
			if (authToken.length() > 0)
				result = true;

		// Reset the LoginTask object.
		this.loginTask = null;

		if (result)
		{
			Log.i("AuthenticatorActivity", "Authentication succeeded.");

			// In confirm mode only the stored password is updated, and the caller gets a boolean
			// result instead of account details.
			if (!this.confirmCredentials)
			{
				final Account account = new Account(this.username, "com.audiotool");

				if (this.accountManager == null)
				{
					throw new IllegalStateException("AccountManager must not be null.");
				}

				if (this.addingAccount)
				{
					// A new account stores its password on creation. An existing account only has
					// its password replaced.
					this.accountManager.addAccountExplicitly(account, this.password, null);
				}
				else
				{
					this.accountManager.setPassword(account, this.password);
				}

				final Intent intent = new Intent();
				intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, this.username);
				intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.audiotool");

				// The token is only returned when the caller asked for this token type.
				if ("com.audiotool".equals(this.authtokenType))
				{
					intent.putExtra(AccountManager.KEY_AUTHTOKEN, authToken);
				}

				// Hands the result to the AccountManager response passed in by the authenticator.
				// setResult covers callers that started this activity directly.
				this.setAccountAuthenticatorResult(intent.getExtras());

				this.setResult(RESULT_OK, intent);

				this.finish();
			}
			else
			{
				final Account account = new Account(this.username, "com.audiotool");

				if (this.accountManager == null)
				{
					throw new IllegalStateException("AccountManager must not be null.");
				}

				this.accountManager.setPassword(account, this.password);

				final Intent intent = new Intent();
				intent.putExtra(AccountManager.KEY_BOOLEAN_RESULT, true);

				this.setAccountAuthenticatorResult(intent.getExtras());

				this.setResult(RESULT_OK, intent);

				this.finish();
			}
		}
		else
		{
			Log.e("AuthenticatorActivity", "Authentication failed.");

			final CharSequence errorMessage;

			if (this.addingAccount)
			{
				// Login with the given credentials has failed.

				errorMessage = this.getText(R.string.login_activity_signup_button);
			}
			else
			{
				errorMessage = this.getText(R.string.login_activity_loginfail_text_both);
			}

			if (this.messageView != null)
			{
				this.messageView.setText(errorMessage);
			}
		}
	}

	/**
	 * Handles onClick event on the Submit button. Sends username/password to
	 * the server for authentication.
	 * 
	 * @param view
	 *            The Submit button for which this method is invoked
	 */
	public final void handleLogin(final View view)
	{
		// In add mode the username comes from the form. Otherwise it keeps the value passed in the
		// Intent.
		if (this.addingAccount && this.usernameEdit != null)
		{
			this.username = this.usernameEdit.getText().toString();
		}

		if (this.passwordEdit != null)
		{
			this.password = this.passwordEdit.getText().toString();
		}

		// Nothing is sent to the server while either field is empty. The message explains which
		// field is missing.
		if (TextUtils.isEmpty(this.username) || TextUtils.isEmpty(this.password))
		{
			final CharSequence error = this.validationError();

			if (this.messageView != null && error != null)
			{
				this.messageView.setText(error);
			}

			return;
		}

		// Dialog id 0 is built in onCreateDialog. Cancelling it cancels the running login task.
		this.showDialog(0);

		// Start authenticating...
		if (this.username == null)
			throw new IllegalStateException("Username is null.");

		if (this.password == null)
			throw new IllegalStateException("Password is null.");

		// The activity is passed both as the callback target and as the Context. The Handler was
		// created on this UI thread.
		this.loginTask = new LoginTask(this, this.username, this.password, this.handler, this);
		this.loginTask.execute();
	}

	public final void handleSignup(final View view)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("de.torvetec.signup.url", "http://www.tonebox.example/user/create")));
		this.startActivity(intent);
	}

	/**
	 * Called when the activity is first created. Loads the username and token type from the incoming Intent and sets up the login form.
	 */
	@Override
	protected final void onCreate(final Bundle icicle)
	{
		super.onCreate(icicle);

		Log.i("AuthenticatorActivity", "Creating AuthenticatorActivity activity.");

		this.accountManager = AccountManager.get(this);

		Log.i("AuthenticatorActivity", "Loading data from intent.");

		final Intent intent = this.getIntent();

		if (intent == null)
			throw new IllegalStateException("Intent expected.");

		this.username = intent.getStringExtra("username");

		this.authtokenType = intent.getStringExtra("authtokenType");

		// A missing username in the Intent means a new account is being added.
		this.addingAccount = (this.username == null);

		this.confirmCredentials = intent.getBooleanExtra("confirmCredentials", false);

		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);

		this.setContentView(R.layout.login_activity);

		this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);

		final TextView message = (TextView) this.findViewById(R.id.message);
		final EditText usernameEdit = (EditText) this.findViewById(R.id.username_edit);
		final EditText passwordEdit = (EditText) this.findViewById(R.id.password_edit);

		this.messageView = message;
		this.usernameEdit = usernameEdit;
		this.passwordEdit = passwordEdit;

		// Prefills the known account name so that only the password has to be entered.
		if (!TextUtils.isEmpty(this.username))
			this.usernameEdit.setText(this.username);

		message.setText(this.validationError());
	}

	@Override
	protected final Dialog onCreateDialog(final int id)
	{
		{
			// Every dialog id gets the same cancellable progress dialog. Its reference is kept so
			// that dismissProgress can close it.
			final ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(this.getText(R.string.ui_activity_authenticating));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new CancelListener(this));

			this.progressDialog = dialog;

			return dialog;
		}
	}
}
