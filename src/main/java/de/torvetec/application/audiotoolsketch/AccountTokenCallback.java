package de.torvetec.application.audiotoolsketch;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

final class AccountTokenCallback implements AccountManagerCallback<Bundle> {

	private AudiotoolSketchActivity activity;

	AccountTokenCallback(AudiotoolSketchActivity activity) {
		this.activity = activity;
	}

	// Handles the result of the account manager request.
	@Override
	public final void run(AccountManagerFuture<Bundle> future) {
		try {

			// Request the bundle from the account manager.
			AudiotoolSketchActivity.logger.info("Received Bundle from AccountManager.");
			Bundle b = future.getResult();

			// Start the provided intent.
			Intent intent = (Intent) b.get(AccountManager.KEY_INTENT);
			if (intent != null) {
				AudiotoolSketchActivity.logger.info("Starting additional intent.");
				this.activity.startActivity(intent);
			} else {

				// Start uploading the song.
				String sessionToken = b.getString(AccountManager.KEY_AUTHTOKEN);
				AudiotoolSketchActivity.logger.info("Received the token.");
				if (sessionToken != null) {
					AudiotoolSketchActivity.exportSketch(this.activity, sessionToken);
				} else {

					// Unfortunately the sessionToken is null after the first call.
					AudiotoolSketchActivity.logger.info("Token is null which happens after first account creation for mystical reasons. Retrying ...");
					// Retries at most three times over the activity's lifetime, because the
					// counter is never reset here.
					if (this.activity.accountState++ < 3) {
						try {
							// An interrupt during the short wait is ignored, and the retry still
							// goes ahead.
							Thread.sleep(10);
						} catch (InterruptedException e) {
						}
						this.activity.addOrLoadAccount();
					}

				}

			}

		} catch (OperationCanceledException e) {
			// Never mind.
		} catch (IOException e) {
			// Never mind.
		} catch (AuthenticatorException e) {
			// Never mind.
		}
	}

}
