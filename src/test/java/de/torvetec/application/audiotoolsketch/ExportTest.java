/*
 * Drives the Export menu item end to end against a StandInServer on loopback, which is started
 * once for the whole class with one registered account. System properties point the login, export
 * and sign-up endpoints at that server before any activity exists. Each test builds a fresh
 * SketchRun, triggers Export through the options menu, and fills in the login screen when the app
 * starts one. It then waits for the finished-export or retry dialog. The server lives across tests
 * and keeps every request it gets, so assertions compare request counts taken before and after an
 * action rather than absolute sizes.
 */
package de.torvetec.application.audiotoolsketch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.torvetec.android.account.AuthenticatorActivity;
import de.torvetec.devices.tr808.Pattern;
import de.torvetec.j.pattern.StepPattern;
import de.torvetec.stub.server.StandInServer;
import de.torvetec.stub.server.StandInServer.Received;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Menu Export with the account login, against the server stand-in on loopback. The account service's part (ask the
 * manifest's authenticator, start the login screen it returns) is played by {@link SystemAccountManager}; the test
 * starts the activity the app asked for, as the host would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemAccountManager.class)
public class ExportTest {
  /**
   * Title of the dialog that awaitDialog waits for once an export has gone through.
   */
  private static final String EXPORTED = "Sketch Export";
  /**
   * Shared by every test in the class, so its request lists only ever grow.
   */
  private static StandInServer server;
  private SketchRun run;
  private AudiotoolSketchActivity activity;

  @BeforeClass
  public static void serve() throws Exception {
    // The single account added here is the only name and password pair the login tests expect the
    // server to accept.
    server = new StandInServer();
    server.addAccount("ann", "secret");
    // Set before any SketchRun is built, because the app takes its endpoints from these
    // properties.
    System.setProperty("de.torvetec.login.base", server.baseUrl());
    System.setProperty("de.torvetec.export.base", server.baseUrl());
    System.setProperty("de.torvetec.signup.url", server.baseUrl() + "/signup");
  }

  @AfterClass
  public static void stop() {
    server.close();
  }

  @Before
  public void open() throws Exception {
    // Each test gets a new activity while the class-level server keeps running.
    run = new SketchRun();
    activity = run.activity;
  }

  @After
  public void leave() {
    run.leave();
  }

  @Test
  public void exportWithoutAnAccountLogsInAddsTheAccountAndSendsTheSessionAndImages() throws Exception {
    final Session session = run.sketch.getProject();
    // Tempo and one flipped step are set to values the defaults would not produce, so the uploaded
    // session can be checked against them.
    session.engine.getClock().tempo.setValue(131.0);
    final Pattern step = ((StepPattern<Pattern>) session.masterBus.stepPool.get(0)).getStep(3);
    step.setStep(5, !step.isStep(5));
    // Request count before the export, so only this test's requests are sliced out afterwards.
    final int before = server.received().size();

    // With no stored account, Export leads to the login screen, and a successful login both adds
    // the account and lets the export run.
    login(loginScreen(), "ann", "secret");
    awaitDialog(EXPORTED);
    final Account[] accounts = AccountManager.get(activity).getAccounts();
    assertEquals("ann", accounts[0].name);
    assertEquals(SystemAccountManager.accountType(), accounts[0].type);

    // Trailing digits are stripped so that paths carrying an id compare by their fixed part, e.g.
    // /upload/session/42 becomes /upload/session/.
    final List<Received> sent = server.received().subList(before, server.received().size());
    // the login screen's login, then (the system strips the token from an added account) the app asks for the token
    assertEquals(Arrays.asList("/users/login/", "/users/login/", "/tracks/new/", "/upload/session/", "/upload/snapshot/", "/upload/cover/"),
        sent.stream().map(r -> r.path().replaceAll("\\d+$", "")).toList());
    // The first request is the login form itself, which carries the typed password.
    assertEquals("secret", StandInServer.formOf(sent.get(0)).get("password"));
    // Track creation and the three uploads (indices 2 to 5) must all carry the key the server
    // issued for the account in the session header.
    for (Received r : sent.subList(2, 6)) assertEquals(server.keyOf("ann"), r.header("X-Cular-Session"));
    // The track-creation body is XML that must name each of the six plugins.
    final String xml = sent.get(2).text();
    for (String plugin : new String[] {"output", "beatbox_8", "beatbox_9", "bassline", "minimixer", "delay"}) {
      assertTrue(plugin, xml.contains("<plugin><key>" + plugin + "</key>"));
    }
    // The session upload is JSON; the active field of step 3 is a bit mask, and the test expects
    // step 5's state in bit 6, i.e. the value 64.
    final JSONObject project = new JSONObject(sent.get(3).text());
    assertEquals(131.0, project.getJSONObject("timeInfo").getDouble("bpm"), 0.0);
    final int bits = project.getJSONArray("plugins").getJSONObject(1).getJSONObject("plugin")
        .getJSONObject("patternMemory").getJSONArray("patterns").getJSONObject(0).getJSONArray("steps")
        .getJSONObject(3).getInt("active");
    assertEquals(step.isStep(5), (bits & 1 << 6) != 0);
    // Snapshot and cover bodies must equal the app's bundled assets byte for byte.
    assertArrayEquals(asset("snapshot.sketch.jpg"), sent.get(4).body());
    assertArrayEquals(asset("cover.sketch.jpg"), sent.get(5).body());
  }

  @Test
  public void exportWithAStoredAccountFetchesTheTokenWithoutTheLoginScreen() throws Exception {
    // With the account and its password already stored, the app can fetch a token without asking
    // the user.
    AccountManager.get(activity).addAccountExplicitly(new Account("ann", SystemAccountManager.accountType()), "secret", null);
    final int logins = server.received("/users/login/").size();
    final int tracks = server.received("/tracks/new/").size();
    exportMenu();
    awaitDialog(EXPORTED);
    // No activity was started, so no login screen appeared.
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Exactly one login (the token fetch) and one new track are expected for this export.
    assertEquals(logins + 1, server.received("/users/login/").size());
    assertEquals(tracks + 1, server.received("/tracks/new/").size());
  }

  @Test
  public void aRefusedStoredPasswordOpensTheAccountsLoginAndTheNextExportUsesTheNewPassword() throws Exception {
    final Account ann = new Account("ann", SystemAccountManager.accountType());
    // The server refuses the stored password "old", so Export opens the login screen with the
    // account name already filled in.
    AccountManager.get(activity).addAccountExplicitly(ann, "old", null);
    final AuthenticatorActivity login = loginScreen();
    assertEquals("ann", ((TextView) login.findViewById(R.id.username_edit)).getText().toString());
    final TextView message = login.findViewById(R.id.message);
    login(login, "ann", "wrong");
    final String failed = login.getString(R.string.login_activity_loginfail_text_both);
    // Login runs asynchronously, so the failure message is polled for up to 10 seconds.
    SketchRun.await(() -> failed.equals(message.getText().toString()), 10000);
    login(login, "ann", "secret");
    SketchRun.await(login::isFinishing, 10000);
    // A successful retry on the same screen replaces the stored password.
    assertEquals("secret", AccountManager.get(activity).getPassword(ann));

    final int tracks = server.received("/tracks/new/").size();
    exportMenu();
    awaitDialog(EXPORTED);
    assertEquals(tracks + 1, server.received("/tracks/new/").size());
  }

  @Test
  public void loginMistakesShowTheirMessageAndAFailedExportOffersARetryThatExportsAgain() throws Exception {
    final AuthenticatorActivity login = loginScreen();
    final TextView message = login.findViewById(R.id.message);
    final int logins = server.received("/users/login/").size();
    // Empty name or password is rejected on the screen itself; the unchanged login count below
    // shows that no request reached the server.
    login(login, "", "secret");
    assertEquals(login.getString(R.string.login_activity_loginfail_text_pwmissing), message.getText().toString());
    login(login, "ann", "");
    assertEquals(login.getString(R.string.login_activity_loginfail_text_pwonly), message.getText().toString());
    assertEquals(logins, server.received("/users/login/").size());
    // a refused login while adding the account shows the sign-up line; the progress goes each time
    final String failed = login.getString(R.string.login_activity_signup_button);
    // Two refusals in a row check that the sign-up message and the hidden progress dialog hold
    // every time; n is copied per pass because the lambda needs a final value.
    for (int i = 1; i <= 2; i++) {
      login(login, "ann", "wrong");
      final int n = logins + i;
      SketchRun.await(() -> server.received("/users/login/").size() == n && failed.equals(message.getText().toString())
          && !ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
    }
    // Refused logins keep the login screen open.
    assertFalse(login.isFinishing());

    // With sessions refused, the export after a good login fails and the retry dialog is shown
    // instead.
    server.refuseSession(true);
    login(login, "ann", "secret");
    final AlertDialog retry = awaitDialog(activity.getString(R.string.export_retry_dialog_title));
    // Sessions are allowed again before Retry is clicked, so the retried export creates exactly
    // one more track.
    server.refuseSession(false);
    final int tracks = server.received("/tracks/new/").size();
    retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    awaitDialog(EXPORTED);
    assertEquals(tracks + 1, server.received("/tracks/new/").size());
  }

  @Test
  public void signUpOpensTheSignUpLink() throws Exception {
    final AuthenticatorActivity login = loginScreen();
    button(login, R.string.login_activity_signup_button).performClick();
    final Intent link = shadowOf(login).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, link.getAction());
    // The sign-up link is the base address plus /signup, as configured in serve.
    assertEquals(server.baseUrl() + "/signup", link.getDataString());
  }

  /**
   * Builds the options menu and selects the item at index 3, which these tests treat as Export.
   */
  private void exportMenu() {
    final RoboMenu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onOptionsItemSelected(menu.getItem(3));
  }

  /** Picks Export and opens the login screen the account service or the app started, as the host would. */
  private AuthenticatorActivity loginScreen() throws Exception {
    exportMenu();
    // Waits up to 10 seconds for the app to request an activity, then consumes that intent, checks
    // that it targets AuthenticatorActivity and starts the activity from it.
    SketchRun.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
    final Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(AuthenticatorActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup().get();
  }

  /**
   * Fills both fields and clicks OK; all checking of the input is left to the activity.
   */
  private static void login(AuthenticatorActivity login, String user, String password) {
    ((TextView) login.findViewById(R.id.username_edit)).setText(user);
    ((TextView) login.findViewById(R.id.password_edit)).setText(password);
    button(login, R.string.login_activity_ok_button).performClick();
  }

  private static Button button(AuthenticatorActivity login, int text) {
    // Buttons are looked up by their label among the siblings of the message view; an
    // AssertionError is thrown if none matches.
    final ViewGroup form = (ViewGroup) login.findViewById(R.id.message).getParent();
    for (int i = 0; i < form.getChildCount(); i++) {
      if (form.getChildAt(i) instanceof Button b && b.getText().toString().equals(login.getString(text))) return b;
    }
    throw new AssertionError("no button " + login.getString(text));
  }

  private static AlertDialog awaitDialog(String title) throws Exception {
    // Polls for up to 20 seconds until the latest alert dialog is showing with the given title,
    // and then returns the latest dialog.
    SketchRun.await(() -> {
      final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
    }, 20000);
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private byte[] asset(String name) throws Exception {
    // Reads a bundled asset in full; try-with-resources closes the stream.
    try (InputStream in = activity.getAssets().open(name)) {
      return in.readAllBytes();
    }
  }
}
