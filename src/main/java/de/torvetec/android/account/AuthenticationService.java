package de.torvetec.android.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Service to handle communication with the AccountManager.
 */
public final class AuthenticationService extends Service {

	/**
	 * The authenticator used by the AccountManager to delegate credential requests to.
	 */
	private AccountAuthenticator authenticator;

	/**
	 * Bind the Service and return the authenticator's binder.
	 */
	@Override
	public final IBinder onBind (final Intent intent) {
		
		if (Log.isLoggable("AuthenticationService", Log.VERBOSE)) {

			Log.v("AuthenticationService", "Returning AccountAuthenticator binder for intent " + intent);
		}
		
		// The authenticator is only created in onCreate, so a bind before that point has no binder
		// to return.
		if (this.authenticator == null) {
			
			throw new IllegalStateException("The AuthenticationService has not been started yet.");
		}
		
		return this.authenticator.getIBinder();
	}

	/**
	 * {@inheritDoc}. Create the AccountAuthenticator.
	 */
	@Override
	public final void onCreate() {

		if (Log.isLoggable("AuthenticationService", Log.VERBOSE)) {

			Log.v("AuthenticationService", "Tonebox Authentication Service started.");
		}

		// One authenticator lives for the life of this service and is handed to every bind.
		this.authenticator = new AccountAuthenticator(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onDestroy() {

		if (Log.isLoggable("AuthenticationService", Log.VERBOSE)) {

			Log.v("AuthenticationService", "Tonebox Authentication Service stopped.");
		}
	}
}
