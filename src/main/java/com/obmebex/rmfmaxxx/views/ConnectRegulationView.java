/*
 * Row that shows one ConnectRegulation as an underlined title next to a checkbox, and keeps the
 * regulation's confirm status in step with that box. Tapping the title opens a dialog with the
 * regulation's text and an optional link; the dialog's accept and reject buttons set both the
 * status and the box. The field holds the caller's own regulation object, so its status changes in
 * place. isApproved, approve and mark let a form read, set or flag the row.
 */
package com.obmebex.rmfmaxxx.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmebex.rmfmaxxx.R;
import com.obmebex.rmfmaxxx.helpers.IntentHelper;
import com.obmebex.rmfmaxxx.model.ConnectRegulation;

public class ConnectRegulationView extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.regulation_checkBox)
    CheckBox _check;

    @BindView(R.id.regulation_textView)
    TextView _text;

    private ConnectRegulation _regulation;


    public ConnectRegulationView(Context context,ConnectRegulation regulation) {
        super(context);
        onInitalize(context,regulation);
    }

    public ConnectRegulationView(Context context, AttributeSet attrs,ConnectRegulation regulation) {
        super(context, attrs);
        onInitalize(context,regulation);
    }

    /**
     * A required regulation gets an asterisk after its title, so "Terms" becomes "Terms*".
     */
    protected void onInitalize(Context context,ConnectRegulation regulation) {
        _regulation = regulation;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_regulation, this, true);
        ButterKnife.bind(this);
        if(_regulation._is_required)
        {
            _text.setText(regulation.getTitle()+"*");
        }
        else
        {
            _text.setText(regulation.getTitle());
        }
        _text.setOnClickListener(this);
        _text.setPaintFlags(_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The box takes the stored status before the listener is attached, so this first
        // setChecked does not call back into onCheckedChanged.
        _check.setChecked(_regulation.is_confirm_status());
        _check.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        showRegulation();
    }

    public void showRegulation() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because setView makes the dialog its host.
        View dialogView = inflater.inflate(R.layout.dialog_regulation, null);
        TextView textContent = dialogView.findViewById(R.id.regulation_content);
        TextView textTitle = dialogView.findViewById(R.id.regulation_title);
        TextView textLink = dialogView.findViewById(R.id.regulation_link);
        // The link takes the title text's paint flags plus underline.
        textLink.setPaintFlags(_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        textContent.setText(_regulation.description);
        textTitle.setText(_regulation.getTitle());
        textLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.goToInternetAddress(getContext(),_regulation.get_url());
            }
        });
        // An empty or null URL hides the link. Otherwise the link shows the URL's display name,
        // and clicking it opens the URL.
        if(TextUtils.isEmpty(_regulation.get_url())) {
            textLink.setVisibility(GONE);
        }else {
            textLink.setText(_regulation.get_url_name());
        }
        dialogBuilder.setView(dialogView)
                .setPositiveButton("AKCEPTUJĘ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The status is set first, then the box; if the box changes,
                        // onCheckedChanged writes the same value again.
                        _regulation.set_confirm_status(true);
                        _check.setChecked(true);
                    }
                })
                .setNegativeButton("ODRZUĆ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        _regulation.set_confirm_status(false);
                        _check.setChecked(false);
                    }
                })
                .create()
                .show();
    }


    /**
     * Reads the checkbox, which onCheckedChanged keeps equal to the regulation's status.
     */
    public boolean isApproved() {
        return _check.isChecked();
    }

    public ConnectRegulation getRegulation() {
        return _regulation;
    }

    public void mark() {
        // Nothing in this view resets the color afterwards.
        _text.setTextColor(getResources().getColor(R.color.Color_Red));
    }

    /**
     * Goes through onCheckedChanged, so the regulation is confirmed too; no callback fires if the
     * box was already checked.
     */
    public void approve() {
        _check.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires for user taps, for approve and for the dialog buttons alike.
        _regulation.set_confirm_status(isChecked);
    }
}
