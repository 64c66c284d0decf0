/*
 * Lists consent regulations fetched through ConnectRegulationsHelper as one view each. When the
 * accept button is pressed, it checks that every required regulation shown is confirmed, then
 * saves the list to the server and finishes with RESULT_OK. Login, password and a boolean flag are
 * read from the intent only when a non-empty login is given, and the same values are passed to
 * both the fetch and the save. The result stays RESULT_CANCELED when the user leaves without a
 * successful accept. The intent action sets flags saying whether the screen was opened from
 * settings or from registration.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.ConnectRegulationsHelper;
import com.obmebex.rmfmaxxx.helpers.IJobEnd;
import com.obmebex.rmfmaxxx.model.ConnectRegulation;
import com.obmebex.rmfmaxxx.tasks.IRmfTask;
import com.obmebex.rmfmaxxx.views.ConnectRegulationView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This activity shows list of connect regulations
 */

public class RegulationsConnectActivity extends BaseMaxxxActivity implements CompoundButton.OnCheckedChangeListener, IRmfTask {


    /**
     * One entry per regulation view added in showRegulations. checkRegulations reads only these,
     * so regulations skipped there are never checked.
     */
    List<ConnectRegulationView> _regualtionsView = new ArrayList<>();
    /**
     * Replaced by the fetched list on success; the whole fetched list, including regulations not
     * shown, is what gets saved.
     */
    List<ConnectRegulation> _regulations = new ArrayList<>();
    LinearLayout _regulationsLayout;

    boolean fromSettings;
    boolean fromRegistration = false;

    String _login = null;
    String _pass = null;
    /**
     * Boxed, so it stays null when no login was passed, alongside the null login and password.
     */
    Boolean _face = null;

    public static final String ACTION_FROM_SETTINGS = "ACTION_FROM_SETTINGS";
    public static final String ACTION_FROM_REGISTRATION = "ACTION_FROM_REGISTRATION";

    public static final String PARAM_LOGIN = "PARAM_LOGIN";
    public static final String PARAM_PASS = "PARAM_PASS";
    public static final String PARAM_FACE = "PARAM_FACE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulations_connect);
        ButterKnife.bind(this);
        _regulationsLayout = findViewById(R.id.regulations_layout);
        findViewById(R.id.regulations_accept).setOnClickListener(this);
        showBack();

        // Password and flag are read only together with a non-empty login; otherwise all three
        // stay null for the fetch and the save.
        if (false == TextUtils.isEmpty(getIntent().getStringExtra(PARAM_LOGIN))) {
            _login = getIntent().getStringExtra(PARAM_LOGIN);
            _pass = getIntent().getStringExtra(PARAM_PASS);
            _face = getIntent().getBooleanExtra(PARAM_FACE, false);
        }

        ConnectRegulationsHelper.getConnectRegulations(this, new IJobEnd<List<ConnectRegulation>>() {
            @Override public void jobEnd(boolean success, List<ConnectRegulation> parameter) {
                // When success is false nothing is shown, and _regulations keeps its empty list.
                if (true == success) {
                    _regulations = parameter;
                    showRegulations(parameter);
                }
            }
        }, _login, _pass, _face);

        // The null check comes first because getAction can be null, and equals would then throw.
        if (null != getIntent().getAction() && getIntent().getAction().equals(ACTION_FROM_SETTINGS))
            fromSettings = true;

        if (null != getIntent().getAction() && getIntent().getAction().equals(ACTION_FROM_REGISTRATION))
            fromRegistration = true;

        // Default result, replaced only when accept passes the check in onClick.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Save regulations to server with credentials
     */
    private void saveRegulatioinsToServer() {
        // The activity finishes right after this call, and the callback does nothing, so the
        // save's outcome is not acted on here.
        if (null != _regulations) {
            ConnectRegulationsHelper.saveRegulationsToServer(getApplicationContext(), new IJobEnd<Object>() {
                @Override public void jobEnd(boolean success, Object parameter) {

                }
            }, _regulations, _login, _pass, _face);
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {
        // Other view ids fall through to the base class's click handling.
        if (view.getId() == R.id.regulations_accept) {
            if (checkRegulations()) {
                saveRegulatioinsToServer();
                setResult(RESULT_OK);
                finish();
            }
        } else
            super.onClick(view);
    }

    /**
     * Add proper views with regulation to layout
     */
    private void showRegulations(List<ConnectRegulation> regs) {
        if (null != regs) {
            Iterator<ConnectRegulation> it = regs.iterator();
            while (it.hasNext()) {
                ConnectRegulation regulation = it.next();
                //if required regulation is already confirmed we skip it
                if (true != regulation._is_required || false == regulation._confirm_status) {
                    ConnectRegulationView regView = new ConnectRegulationView(this, regulation);
                    _regulationsLayout.addView(regView);
                    _regualtionsView.add(regView);
                }
            }
        }
    }

    /**
     * Check if all required regulations are confirmed
     * @return true if all are confirmed and may by use, false if some of regulation isn't confirmed and its should by confirmed
     */
    private boolean checkRegulations() {
        // The loop does not stop at the first failure, so every unconfirmed required regulation is
        // marked in one pass.
        boolean isOk = true;
        Iterator<ConnectRegulationView> it = _regualtionsView.iterator();
        while (it.hasNext()) {
            ConnectRegulationView regulationView = it.next();
            ConnectRegulation regulation = regulationView.getRegulation();
            // Reads the status at the time of the check, through the regulation held by its view.
            if (true == regulation._is_required && false == regulation.is_confirm_status()) {
                regulationView.mark();
                isOk = false;
            }
        }

        return isOk;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    }

    @Override
    public void onCompleteRmfTask(Object taskType, Object parameters) {
    }

    @Override
    public void onErrorRmfTask(Object taskType, Object parameters) {

    }
}
