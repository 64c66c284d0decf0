/*
 * Binds four switches directly to preference keys and five buttons to account actions. Login,
 * register and reminder share one dialog, whose OK calls dialogResultOk with the dialog id. That
 * builds a ConnectLoginData and starts the matching task, whose callbacks either refresh the
 * account part or toast the task's message. showAccount alone reflects the login state, and it is
 * rerun after a login and after a successful delete.
 */
package com.obmebex.rmfmaxxx.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.ConnectRegulationsHelper;
import com.obmebex.rmfmaxxx.helpers.IJobEnd;
import com.obmebex.rmfmaxxx.helpers.UserHelper;
import com.obmebex.rmfmaxxx.interfaces.IDialogConnect;
import com.obmebex.rmfmaxxx.tasks.ConnectLoginData;
import com.obmebex.rmfmaxxx.tasks.ConnectLoginTask;
import com.obmebex.rmfmaxxx.tasks.ConnectRegisterTask;
import com.obmebex.rmfmaxxx.tasks.ConnectRemindTask;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.thefinestartist.utils.preferences.Pref;

/**
 * Settings: the Wi-Fi-only limit for sending materials, the three push flags, and the account
 * (log in, register, password reminder, regulations, delete).
 */
public class SettingsActivity extends BaseMaxxxActivity implements CompoundButton.OnCheckedChangeListener, IDialogConnect {

    // Ids of the e-mail/password dialog, returned through IDialogConnect.
    private static final int DIALOG_LOGIN = 1;
    private static final int DIALOG_REGISTER = 2;
    private static final int DIALOG_REMIND = 3;

    /**
     * Each switch maps to one preference key in onCheckedChanged.
     */
    Switch _wifiOnly;
    Switch _push1;
    Switch _push2;
    Switch _push3;

    TextView _user;
    View _loginButton;
    View _registerButton;
    View _remindButton;
    View _regulationsButton;
    View _deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _gemiusName = "Ustawienia";
        super.onCreate(savedInstanceState, _gemiusName);
        setContentView(R.layout.activity_settings);

        _wifiOnly = findViewById(R.id.settings_wifi_only);
        _push1 = findViewById(R.id.settings_push_1);
        _push2 = findViewById(R.id.settings_push_2);
        _push3 = findViewById(R.id.settings_push_3);
        _user = findViewById(R.id.settings_user);
        _loginButton = findViewById(R.id.settings_login);
        _registerButton = findViewById(R.id.settings_register);
        _remindButton = findViewById(R.id.settings_remind);
        _regulationsButton = findViewById(R.id.settings_regulations);
        _deleteButton = findViewById(R.id.settings_delete);

        // Stored values are shown before the listeners are set, so showing them writes nothing.
        // The defaults are the ones the readers use (ConnectActivity, PushRegisterTask).
        _wifiOnly.setChecked(Pref.get("PREF_WIFI_ONLY", false));
        _push1.setChecked(Pref.get("PREF_PUSH_1", true));
        _push2.setChecked(Pref.get("PREF_PUSH_2", true));
        _push3.setChecked(Pref.get("PREF_PUSH_3", true));

        _wifiOnly.setOnCheckedChangeListener(this);
        _push1.setOnCheckedChangeListener(this);
        _push2.setOnCheckedChangeListener(this);
        _push3.setOnCheckedChangeListener(this);

        _loginButton.setOnClickListener(this);
        _registerButton.setOnClickListener(this);
        _remindButton.setOnClickListener(this);
        _regulationsButton.setOnClickListener(this);
        _deleteButton.setOnClickListener(this);

        showAccount();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Runs on each user toggle and writes the new state at once; there is no separate save
        // step.
        if (_wifiOnly == compoundButton)
            Pref.put("PREF_WIFI_ONLY", checked);
        else if (_push1 == compoundButton)
            Pref.put("PREF_PUSH_1", checked);
        else if (_push2 == compoundButton)
            Pref.put("PREF_PUSH_2", checked);
        else if (_push3 == compoundButton)
            Pref.put("PREF_PUSH_3", checked);
    }

    @Override
    public void onClick(View view) {
        // Views not handled here fall through to the base class's toolbar and drawer handling.
        if (_loginButton == view) {
            // Login and register need a password; the reminder needs only the e-mail.
            showConnectDialog(DIALOG_LOGIN, "Logowanie", true);
        } else if (_registerButton == view) {
            showConnectDialog(DIALOG_REGISTER, "Rejestracja", true);
        } else if (_remindButton == view) {
            showConnectDialog(DIALOG_REMIND, "Przypomnienie hasła", false);
        } else if (_regulationsButton == view) {
            // No credentials in the intent: the regulations screen takes the logged-in user's.
            Intent intent = new Intent(this, RegulationsConnectActivity.class);
            intent.setAction(RegulationsConnectActivity.ACTION_FROM_SETTINGS);
            startActivity(intent);
        } else if (_deleteButton == view) {
            // A confirmation comes first; deleteUser runs only from its positive button.
            showDeleteDialog();
        } else
            super.onClick(view);
    }

    /**
     * Shows who is logged in. The regulations and the delete act on the stored login, so they
     * are shown only when there is one.
     */
    private void showAccount() {
        if (true == UserHelper.isLogged()) {
            _user.setText("Zalogowany jako: " + UserHelper.getLogin());
            _regulationsButton.setVisibility(View.VISIBLE);
            _deleteButton.setVisibility(View.VISIBLE);
        } else {
            _user.setText("Nie jesteś zalogowany");
            _regulationsButton.setVisibility(View.GONE);
            _deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * E-mail and password dialog; the password field is hidden for the reminder. The entered
     * values come back through dialogResultOk with the given id.
     */
    private void showConnectDialog(final int id, String title, boolean withPassword) {
        // Inflated with no parent, because the AlertDialog becomes its container.
        View content = getLayoutInflater().inflate(R.layout.dialog_connect, null);
        final EditText email = content.findViewById(R.id.dialog_connect_email);
        final EditText password = content.findViewById(R.id.dialog_connect_password);
        if (false == withPassword)
            password.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setView(content);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The e-mail is trimmed but the password is passed as typed, so spaces in it
                // count. For the reminder the hidden field still yields its text, which nothing in
                // this flow fills.
                dialogResultOk(id, email.getText().toString().trim(), password.getText().toString(), null);
            }
        });
        // The cancel button has no listener, so cancelling this dialog never reaches
        // dialogResultCancel.
        builder.setNegativeButton("Anuluj", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void dialogResultCancel(int id) {}

    @Override
    public void dialogResultOk(int id, String email, String password, Object object) {
        ConnectLoginData loginData = new ConnectLoginData();
        loginData.login = email;
        loginData.pass = password;

        // An id other than these three builds the data and leaves it unused.
        if (DIALOG_LOGIN == id)
            login(loginData);
        else if (DIALOG_REGISTER == id)
            register(loginData);
        else if (DIALOG_REMIND == id)
            remind(loginData);
    }

    /**
     * On success the task has stored the login, so the account part shows it.
     */
    private void login(ConnectLoginData loginData) {
        // The task runs asynchronously, and its callbacks come later. It gets the application
        // context rather than the activity.
        new ConnectLoginTask(new IRmfTask() {
            @Override
            public void onCompleteRmfTask(Object sender, Object arg) {
                showAccount();
            }

            @Override
            public void onErrorRmfTask(Object sender, Object arg) {
                // The error argument is cast to String, so the task must report a message there.
                showMessage((String) arg);
            }
        }, getApplicationContext()).execute(loginData);
    }

    /**
     * Registration logs nobody in. On success the regulations open for the new account, with the
     * entered login and password.
     */
    private void register(final ConnectLoginData loginData) {
        new ConnectRegisterTask(new IRmfTask() {
            @Override
            public void onCompleteRmfTask(Object sender, Object arg) {
                // The entered credentials are used because the new account is not stored as logged
                // in; the two flags go as they are to the base class's showConnectRegulations.
                showConnectRegulations(loginData.login, loginData.pass, false, true);
            }

            @Override
            public void onErrorRmfTask(Object sender, Object arg) {
                showMessage((String) arg);
            }
        }, getApplicationContext()).execute(loginData);
    }

    private void remind(ConnectLoginData loginData) {
        new ConnectRemindTask(new IRmfTask() {
            @Override
            public void onCompleteRmfTask(Object sender, Object arg) {
                // The reminder leaves the login state unchanged, so the account part is not
                // refreshed.
                showMessage("Przypomnienie hasła zostało wysłane na podany e-mail");
            }

            @Override
            public void onErrorRmfTask(Object sender, Object arg) {
                showMessage((String) arg);
            }
        }, getApplicationContext()).execute(loginData);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The current login is named so the user sees which account goes.
        builder.setMessage("Usunąć konto " + UserHelper.getLogin() + "?");
        builder.setPositiveButton("Usuń", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteUser();
            }
        });
        builder.setNegativeButton("Anuluj", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success the stored login is cleared (the keys ConnectLoginTask writes), so
     * UserHelper.isLogged() turns false. The delete task returns no message.
     */
    private void deleteUser() {
        // The helper reports a success flag; the parameter is not read.
        ConnectRegulationsHelper.deleteUser(getApplicationContext(), new IJobEnd<Object>() {
            @Override
            public void jobEnd(boolean success, Object parameter) {
                if (true == success) {
                    Pref.put("PREF_LOGIN", "");
                    Pref.put("PREF_PASS", "");
                    // All three login keys are reset before the account part is redrawn, so it
                    // shows the logged-out state.
                    Pref.put("PREF_FACEBOOK", false);
                    showAccount();
                } else
                    showMessage("Wystąpił błąd");
            }
        });
    }

    private void showMessage(String message) {
        // The application context lets the toast outlive this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
