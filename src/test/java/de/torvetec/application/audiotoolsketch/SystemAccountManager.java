/*
 * Registered as a Robolectric shadow of AccountManager, so a test must list it in its shadows for
 * these overrides to run. Both overridden methods funnel into ask, which builds a Result future
 * and a response stub. The stub sends the authenticator's answer to an activity start, to token
 * bookkeeping, or to Result.done. Result.done posts the callback to the main looper, so a test
 * only sees callbacks after idling that looper. accountType reads the type the same way ask checks
 * it.
 */
package de.torvetec.application.audiotoolsketch;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Plays the system's account service where Robolectric has none: Robolectric's AccountManager keeps accounts,
 * passwords and tokens but never asks an app's authenticator. Here addAccount and getAuthToken do what the system
 * does: find the authenticator service the manifest declares for the account type, bind it, ask it through its
 * binder from a worker thread (as the system's binder threads do), start a returned intent when an activity was
 * given (the result then comes when that activity finishes), and hand the result to the callback on the main
 * thread. As the system does, it strips the token from an addAccount result and keeps the tokens getAuthToken
 * hands out, answering later requests from them.
 */
@Implements(AccountManager.class)
public class SystemAccountManager extends ShadowAccountManager {

  /**
   * One call on the bound authenticator; the lambdas in addAccount and getAuthToken capture their
   * own arguments, so ask works the same for both.
   */
  interface Question {
    void ask(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
  }

  /** The account type the manifest's authenticator service declares. */
  static String accountType() throws Exception {
    // Throws when the manifest declares no authenticator service, because authenticatorService
    // takes the first match.
    return typeOf(authenticatorService());
  }

  @Implementation
  protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] features,
      Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
    // adding is true, so the response strips any token from the result instead of storing it.
    return ask(accountType, activity, callback, true,
        (authenticator, response) -> authenticator.addAccount(response, accountType, authTokenType, features, options));
  }

  @Implementation
  protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
      Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
    // A token stored earlier answers without binding the authenticator, including one kept from a
    // previous getAuthToken.
    final String kept = peekAuthToken(account, authTokenType);
    if (kept != null) {
      final Bundle bundle = new Bundle();
      bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
      bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
      bundle.putString(AccountManager.KEY_AUTHTOKEN, kept);
      // Completed at once, but the callback still runs only when the main looper is next idled.
      final Result result = new Result(callback);
      result.done(bundle, null);
      return result;
    }
    // adding is false, so a returned token is kept for later calls; null options reach the
    // authenticator as an empty Bundle.
    return ask(account.type, activity, callback, false, (authenticator, response) ->
        authenticator.getAuthToken(response, account, authTokenType, options == null ? new Bundle() : options));
  }

  private static ResolveInfo authenticatorService() {
    // get(0) throws IndexOutOfBoundsException when no service answers the authenticator intent;
    // GET_META_DATA is needed so that metaData carries the XML resource id.
    return RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
        new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT), PackageManager.GET_META_DATA).get(0);
  }

  private static String typeOf(ResolveInfo service) throws Exception {
    // The service's metaData names the XML resource that describes the authenticator.
    final XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(
        service.serviceInfo.metaData.getInt(AccountManager.AUTHENTICATOR_META_DATA_NAME));
    // Skips the document start and any text up to the first element, the root whose attributes
    // hold the account type.
    while (xml.next() != XmlResourceParser.START_TAG) {
    }
    // Reads the attribute in the Android namespace; an absent attribute gives null, which fails
    // ask's equals check.
    return xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType");
  }

  private AccountManagerFuture<Bundle> ask(String type, Activity activity, AccountManagerCallback<Bundle> callback,
      boolean adding, Question question) {
    final Result result = new Result(callback);
    // The authenticator answers through this stub from the Binder thread, or later through its own
    // activity flow.
    final IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
      @Override
      public void onResult(Bundle bundle) {
        final Intent intent = bundle.getParcelable(AccountManager.KEY_INTENT);
        // With both an intent and an activity, the Result stays open until the authenticator
        // answers again through the same response. Without an activity, the bundle goes to the
        // caller with the intent still in it.
        if (intent != null && activity != null) {
          // Posted because activities start on the main thread; it runs when the test idles the
          // main looper.
          new Handler(Looper.getMainLooper()).post(() -> activity.startActivity(intent));
        } else {
          final String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
          // Tokens from addAccount are dropped, not stored; only getAuthToken results are kept.
          if (adding) {
            bundle.remove(AccountManager.KEY_AUTHTOKEN);
          } else if (token != null) {
            // The account type also serves as the token type it is stored under, so peekAuthToken
            // finds the token only when authTokenType equals the account type.
            setAuthToken(new Account(bundle.getString(AccountManager.KEY_ACCOUNT_NAME), type), type, token);
          }
          result.done(bundle, null);
        }
      }

      @Override
      public void onRequestContinued() {
      }

      @Override
      public void onError(int code, String message) {
        // Only the message travels on in the AuthenticatorException; the error code is not kept.
        result.done(null, new AuthenticatorException(message));
      }
    };
    try {
      final ResolveInfo found = authenticatorService();
      // A type other than the manifest's fails the future instead of throwing to the caller, like
      // every failure in this try.
      if (!type.equals(typeOf(found))) throw new AuthenticatorException("no authenticator for " + type);
      final Application app = RuntimeEnvironment.getApplication();
      // the system holds the permission an authenticator's binder checks
      shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
      // Creates and starts the service class the manifest names through Robolectric's lifecycle,
      // as a new instance on every request.
      final Service service = Robolectric.setupService(Class.forName(found.serviceInfo.name).asSubclass(Service.class));
      final IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
          service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
      // Asking on another thread keeps the main looper free, so the test can idle it while the
      // authenticator works.
      final Thread binder = new Thread(() -> {
        try {
          question.ask(authenticator, response);
        } catch (RemoteException | RuntimeException e) {
          // If the authenticator has already answered, done ignores this exception.
          result.done(null, e);
        }
      }, "Binder");
      binder.start();
    } catch (Exception e) {
      // Lookup, parsing, reflection and binding failures all reach the caller through getResult
      // and the callback.
      result.done(null, e);
    }
    return result;
  }

  /** The future the caller gets; its callback runs on the main thread once the authenticator answered. */
  private static final class Result implements AccountManagerFuture<Bundle> {
    /**
     * Holds the single answer; done completes it, so the first answer wins.
     */
    private final CompletableFuture<Bundle> future = new CompletableFuture<>();
    private final AccountManagerCallback<Bundle> callback;

    Result(AccountManagerCallback<Bundle> callback) {
      this.callback = callback;
    }

    /** Only the first answer counts: the system drops one that comes after the request was answered. */
    void done(Bundle bundle, Exception failure) {
      // complete returns false when the future is already done or cancelled, so neither a second
      // answer nor one after cancel posts the callback.
      if (!(failure == null ? future.complete(bundle) : future.completeExceptionally(failure))) return;
      // The callback receives this future, so getResult inside it returns at once.
      if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.run(this));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
      return future.isCancelled();
    }

    @Override
    public boolean isDone() {
      return future.isDone();
    }

    @Override
    public Bundle getResult() throws AuthenticatorException {
      // Without a timeout argument it waits at most 30 s.
      return getResult(30, TimeUnit.SECONDS);
    }

    @Override
    public Bundle getResult(long timeout, TimeUnit unit) throws AuthenticatorException {
      try {
        return future.get(timeout, unit);
      } catch (ExecutionException e) {
        // Unwraps the failure passed to done, so the caller sees the original exception as the
        // cause.
        throw new AuthenticatorException(e.getCause());
      } catch (Exception e) {
        // Timeout, interruption and cancellation all become AuthenticatorException.
        throw new AuthenticatorException(e);
      }
    }
  }
}
