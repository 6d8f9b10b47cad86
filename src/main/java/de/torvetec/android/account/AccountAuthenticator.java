/*
 * Answers Android AccountManager requests for a single fixed account type. Requests that need the
 * user return a bundle holding an intent for AuthenticatorActivity, with the AccountManager
 * response attached so the activity can report back. Before falling back to that screen,
 * getAuthToken and confirmCredentials try to authenticate directly through
 * NetworkUtility.authenticate with a known password. They pass a null handler and context, so no
 * UI callback is posted and only the returned token is used. The only state is the context, which
 * is used to build intents and to reach AccountManager.
 */
package de.torvetec.android.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * This class is an important part of the Android authentication framework. It extends the abstract class AbstractAccountAuthenticator.
 */
public final class AccountAuthenticator
    extends
        AbstractAccountAuthenticator
{

    /**
     * The context we currently run in.
     */
    private final Context context;

    /**
     * Creates an authenticator for user accounts.
     * 
     * @param context
     *            The context the current element is created under.
     */
    AccountAuthenticator (final Context context) {

        // The base constructor requires the context; the same context is also kept in a field for
        // building intents later.
        super(context);

        this.context = context;
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final Bundle addAccount (final AccountAuthenticatorResponse response, final String type, final String authTokenType, final String[] arg3, final Bundle bundle) {
        // The account type, required features and options are not used; only the token type is
        // forwarded. No username extra is set, so the activity treats this flow as adding a new
        // account.
        final Intent intent = new Intent(this.context, AuthenticatorActivity.class);
        intent.putExtra("authtokenType", authTokenType);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        final Bundle bnd = new Bundle();
        // A result holding KEY_INTENT tells AccountManager to start the login screen instead of
        // returning an answer now.
        bnd.putParcelable(AccountManager.KEY_INTENT, intent);
        return bnd;
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final Bundle confirmCredentials (final AccountAuthenticatorResponse response,
                                            final Account account,
                                            final Bundle options) {

        final Bundle result = new Bundle();

        // When the caller supplies a password in the options, it is checked against the server on
        // this thread without showing any UI. The result is true when a token comes back and false
        // when authenticate returns null.
        if (options != null) {

            if (options.containsKey(AccountManager.KEY_PASSWORD)) {

                final String password = options.getString(AccountManager.KEY_PASSWORD);
                // The null handler and context mean notifyResult posts nothing, and the token is
                // read only from the return value.
                final String authToken = NetworkUtility.authenticate(account.name, password, null, null);
                result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, authToken != null);

                return result;
            }
        }

        // Without a password in the options, the user is asked. The confirmCredentials flag makes
        // the activity only store the password and report a boolean result.
        final Intent intent = new Intent(this.context, AuthenticatorActivity.class);
        intent.putExtra("username", account.name);
        intent.putExtra("confirmCredentials", true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        result.putParcelable(AccountManager.KEY_INTENT, intent);

        return result;
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final Bundle editProperties (final AccountAuthenticatorResponse response, final String accountType) {

        // Editing properties is not supported; every call throws.
        throw new UnsupportedOperationException();
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final Bundle getAuthToken (final AccountAuthenticatorResponse response,
                                      final Account account,
                                      final String authTokenType,
                                      final Bundle options) {

        final Bundle result = new Bundle();
        String authToken = null;

        // Only the one known token type is served. Any other value, null included, gets an
        // error-message bundle, and the account is not touched.
        if (!"com.audiotool".equals(authTokenType)) {

            result.putString(AccountManager.KEY_ERROR_MESSAGE, "Invalid authTokenType parameter.");
            return result;
        }

        final AccountManager am = AccountManager.get(this.context);

        // Try the stored password first; fall back to the login screen.
        final String password = am.getPassword(account);

        // getPassword gives null when nothing is stored. The token then stays null and the flow
        // falls through to the login screen.
        if (password != null)
            authToken = NetworkUtility.authenticate(account.name, password, null, null);

        // isEmpty covers both a null token and an empty one, so either leads to the login screen.
        if (!TextUtils.isEmpty(authToken)) {

            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.audiotool");
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

            return result;
        }

        // Because a username is passed, the activity does not treat this as a new account. On
        // success it stores the password and returns the token when the token type matches.
        final Intent i = new Intent(this.context, AuthenticatorActivity.class);
        i.putExtra("username", account.name);
        i.putExtra("authtokenType", authTokenType);
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        result.putParcelable(AccountManager.KEY_INTENT, i);

        return result;
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final String getAuthTokenLabel (final String authTokenType) {

        // No human-readable label is offered for any token type.
        return null;
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final Bundle hasFeatures (final AccountAuthenticatorResponse response, final Account account, final String[] features) {

        final Bundle result = new Bundle();
        // Every feature query is answered false, including one with an empty feature array.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);

        return result;
    }

    /**
     * {@inheritDoc} {@inheritDoc}
     */
    @Override
    public final Bundle updateCredentials (final AccountAuthenticatorResponse response,
                                           final Account account,
                                           final String authTokenType,
                                           final Bundle options) {

        // As in the other flows, the response is passed along so the activity can deliver the
        // result for the known account when it finishes.
        final Intent intent = new Intent(this.context, AuthenticatorActivity.class);
        intent.putExtra("username", account.name);
        intent.putExtra("authtokenType", authTokenType);
        // With confirmCredentials false, a successful login makes the activity store the new
        // password and return the account name and type instead of a boolean.
        intent.putExtra("confirmCredentials", false);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        final Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }
}
