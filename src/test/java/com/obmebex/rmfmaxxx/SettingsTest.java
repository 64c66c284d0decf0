/*
 * Robolectric tests of SettingsActivity as opened from the main screen's drawer: registering,
 * logging in, switches surviving a rebuilt screen, deleting the account, error toasts, and
 * PushRegisterTask's requests. settingsFromDrawer starts the app and returns the intent the drawer
 * tap produced, and tests build SettingsActivity from it. click and fillAndConfirm drive the
 * account buttons and the e-mail/password dialog each opens. recorder turns the task's IRmfTask
 * callbacks into "complete" or "error" in an AtomicReference that the tests poll.
 */
package com.obmebex.rmfmaxxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.obmebex.rmfmaxxx.activities.MainActivity;
import com.obmebex.rmfmaxxx.activities.RegulationsConnectActivity;
import com.obmebex.rmfmaxxx.activities.SettingsActivity;
import com.obmebex.rmfmaxxx.helpers.UserHelper;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.obmebex.rmfmaxxx.tasks.PushRegisterTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The settings screen's switches and account actions, and the push registration. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestCase {

    @Test
    public void newUserRegistersLogsInKeepsSwitchesAndDeletesAccount() {
        Intent settingsIntent = settingsFromDrawer();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup();
        SettingsActivity settings = controller.get();

        // Registering creates the server user and opens the regulations screen for registration,
        // passing the login and password as extras, but does not log in.
        click(settings, R.id.settings_register);
        fillAndConfirm("nowy@example.com", "tajne1");
        waitFor(() -> server.users().containsKey("nowy@example.com"));
        // Polled, as the regulations screen is started only after the server has answered.
        Intent regulations = waitForStarted(settings);
        assertEquals(RegulationsConnectActivity.class.getName(), regulations.getComponent().getClassName());
        assertEquals(RegulationsConnectActivity.ACTION_FROM_REGISTRATION, regulations.getAction());
        assertEquals("nowy@example.com", regulations.getStringExtra(RegulationsConnectActivity.PARAM_LOGIN));
        assertEquals("tajne1", regulations.getStringExtra(RegulationsConnectActivity.PARAM_PASS));
        assertFalse(UserHelper.isLogged());

        // The same account then logs in through the login dialog, and the user label changes to
        // the logged-in text.
        click(settings, R.id.settings_login);
        fillAndConfirm("nowy@example.com", "tajne1");
        waitFor(() -> text(settings, R.id.settings_user).equals("Zalogowany jako: nowy@example.com"));
        assertTrue(UserHelper.isLogged());
        assertEquals("nowy@example.com", UserHelper.getLogin());
        // The plain password must not be among the values posted to /login.php.
        assertFalse("the password is sent hashed only", server.lastForm("/login.php").containsValue("tajne1"));

        ((Switch) settings.findViewById(R.id.settings_wifi_only)).setChecked(true);
        ((Switch) settings.findViewById(R.id.settings_push_2)).setChecked(false);
        // The first screen is destroyed and a new one is built from the same intent. The switch
        // states checked below must therefore come from stored settings, not from the old views.
        controller.pause().stop().destroy();
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.settings_wifi_only)).isChecked());
        // push_1 was never touched, yet it reads as on after the rebuild.
        assertTrue(((Switch) reopened.findViewById(R.id.settings_push_1)).isChecked());
        assertFalse(((Switch) reopened.findViewById(R.id.settings_push_2)).isChecked());
        assertEquals("Zalogowany jako: nowy@example.com", text(reopened, R.id.settings_user));

        click(reopened, R.id.settings_delete);
        // Deleting needs the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !UserHelper.isLogged());
        assertFalse(server.users().containsKey("nowy@example.com"));
        assertEquals("Nie jesteś zalogowany", text(reopened, R.id.settings_user));
        // Once logged out, the label shows the logged-out text and the delete button is hidden.
        assertEquals(View.GONE, reopened.findViewById(R.id.settings_delete).getVisibility());
    }

    @Test
    public void accountErrorsShowTheTasksMessages() {
        // A known account with password "dobre", for the login, register and remind errors below.
        server.addUser("znany@example.com", "dobre");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsFromDrawer()).setup().get();

        click(settings, R.id.settings_login);
        fillAndConfirm("znany@example.com", "zle");
        waitForToast("Błędny login lub hasło!");
        assertFalse(UserHelper.isLogged());
        assertEquals("Nie jesteś zalogowany", text(settings, R.id.settings_user));

        click(settings, R.id.settings_register);
        fillAndConfirm("znany@example.com", "inne");
        // Registering a login that already exists shows a toast, keeps the stored password "dobre"
        // and starts no regulations screen.
        waitForToast("Podany login jest już istnieje.");
        assertEquals("dobre", server.users().get("znany@example.com"));
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(settings, R.id.settings_remind);
        // The reminder dialog has no password field, so null is passed and fillAndConfirm checks
        // that field is hidden.
        fillAndConfirm("znany@example.com", null);
        waitForToast("Przypomnienie hasła zostało wysłane na podany e-mail");

        click(settings, R.id.settings_remind);
        fillAndConfirm("obcy@example.com", null);
        waitForToast("Brak podanego maila w baze danych!");
    }

    @Test
    public void pushRegistrationSendsTheFlagsSetInSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsFromDrawer()).setup().get();
        ((Switch) settings.findViewById(R.id.settings_push_3)).setChecked(false);

        AtomicReference<String> outcome = new AtomicReference<>();
        new PushRegisterTask(recorder(outcome), RuntimeEnvironment.getApplication()).execute("token-123");
        waitFor(() -> outcome.get() != null);

        assertEquals("complete", outcome.get());
        StandInServer.PushRegistration registration = server.pushRegistrations().get(0);
        assertEquals("token-123", registration.token());
        assertEquals("4", registration.appId());
        assertEquals("1", registration.pcu());
        assertEquals("1", registration.pcr());
        assertEquals("0", registration.pcg());
    }

    @Test
    public void pushRegistrationWithoutTokenSendsNothingAndRefusalIsAnError() {
        AtomicReference<String> outcome = new AtomicReference<>();
        // The string "null", not a null reference, counts as no token: the task completes without
        // contacting push.radio.example.
        new PushRegisterTask(recorder(outcome), RuntimeEnvironment.getApplication()).execute("null");
        waitFor(() -> outcome.get() != null);
        assertEquals("complete", outcome.get());
        assertEquals(0, server.count("push.radio.example"));

        // A 500 from the push service ends in onErrorRmfTask and records no registration.
        server.refuse("push.radio.example", 500);
        // Reset, so the wait below sees this task's outcome rather than the first one's.
        outcome.set(null);
        new PushRegisterTask(recorder(outcome), RuntimeEnvironment.getApplication()).execute("token-123");
        waitFor(() -> outcome.get() != null);
        assertEquals("error", outcome.get());
        assertTrue(server.pushRegistrations().isEmpty());
    }

    /** Starts the app and taps "settings" in the drawer of the main screen. */
    private static Intent settingsFromDrawer() {
        MainActivity main = startApp().get();
        main.findViewById(R.id.hamburger_settings).performClick();
        // Robolectric records the drawer's start request instead of launching it, so the intent is
        // taken from the shadow.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Whichever callback fires last decides the outcome; arguments are ignored.
     */
    private static IRmfTask recorder(AtomicReference<String> outcome) {
        return new IRmfTask() {
            @Override
            public void onCompleteRmfTask(Object sender, Object arg) {
                outcome.set("complete");
            }

            @Override
            public void onErrorRmfTask(Object sender, Object arg) {
                outcome.set("error");
            }
        };
    }

    private static void click(SettingsActivity settings, int id) {
        View view = settings.findViewById(id);
        // A hidden button would still react to performClick, so its visibility is checked first.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    /** Types into the open e-mail/password dialog and taps OK. */
    private static void fillAndConfirm(String email, String password) {
        // The latest alert dialog is the one just opened by the button click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_connect_email)).setText(email);
        EditText passwordField = dialog.findViewById(R.id.dialog_connect_password);
        // A null password means this dialog is expected to hide its password field.
        assertEquals(password == null ? View.GONE : View.VISIBLE, passwordField.getVisibility());
        if (password != null)
            passwordField.setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent waitForStarted(SettingsActivity settings) {
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each poll stores
        // what it took in started and returns it once found.
        waitFor(() -> {
            started.set(shadowOf(settings).getNextStartedActivity());
            return started.get() != null;
        });
        return started.get();
    }

    private static String text(SettingsActivity settings, int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }
}
