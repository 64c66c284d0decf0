/*
 * About screen: it sets the screen name used for page-view and screen-view tracking, builds the
 * page through the base activity's drawer shell, and shows the app version. It handles clicks for
 * its rate and mail rows and passes every other click to the base activity's toolbar and menu
 * handling.
 */
package com.obmebex.rmfmaxxx.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.core.Constants;
import com.obmebex.rmfmaxxx.helpers.AnalyticsHelper;
import com.obmebex.rmfmaxxx.helpers.IntentHelper;
import com.obmebex.rmfmaxxx.interfaces.IRmfClickListener;

public class AboutActivity extends BaseMaxxxActivity implements IRmfClickListener {
    private final static String TAG = "AboutActivity";

    @BindView(R.id.about_rate)
    LinearLayout _rateButton;
    @BindView(R.id.about_mail)
    LinearLayout _mailButton;
    @BindView(R.id.about_version)
    TextView _version;

    @Override
    public void clickElement(int state, Object parent) {}

    /**
     * _gemiusName is set before the base onCreate call because that call sends the page view only
     * when the name is non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _gemiusName = "O aplikacji";
        super.onCreate(savedInstanceState, _gemiusName);
        setContentView(R.layout.activity_about);

        // These listeners are set after setContentView because the bound fields stay null until
        // that call runs ButterKnife.bind.
        _rateButton.setOnClickListener(this);
        _mailButton.setOnClickListener(this);
        _version.setText("Wersja: " + Constants.APP_VERSION);
    };

    @Override
    protected void onStart() {
        super.onStart();
    };

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    };

    @Override
    public void onClick(View view) {
        if(_rateButton == view) {
            IntentHelper.rateMyApp(this);
            AnalyticsHelper.sendEvent(getApplication(), "LINK",
                    "CLICK", "Oceń aplikację", "");
        } else
        if(_mailButton == view) {
            // The subject is built from Constants.USER_AGENT, so each mail carries the sender's
            // client string.
            IntentHelper.ActionSendMail(this, String.format("RMF MAXX - (%s)", Constants.USER_AGENT), "", "", "support@radio.example");
        } else
            super.onClick(view);
    }
}
