/*
 * Builds the "more" menu: five rows, each opening its own screen when tapped (app passcode, help,
 * about, feedback) or, for the app row, an app store page opened through an ACTION_VIEW intent.
 * The app row is hidden when the device language is Chinese.
 */
package com.meltazo.ip116.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltazo.ip116.BaseFragment;
import com.meltazo.ip116.R;
import com.meltazo.ip116.activity.AboutUsActivity;
import com.meltazo.ip116.activity.AppPasscodeActivity;
import com.meltazo.ip116.activity.HelpDocumentAcitivity;
import com.meltazo.ip116.activity.SendEmailActivity;

import java.util.Locale;

/**
 * More View
 */
public class FragmentMore extends BaseFragment implements View.OnClickListener {

    /**
     * Clickable rows from fragment_more; onClick tells them apart by identity.
     */
    private View ly_about,ly_app_pass,ly_help,ly_app,ly_feedback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ly_app_pass = view.findViewById(R.id.ly_app_pass);
        ly_help = view.findViewById(R.id.ly_help);
        ly_about = view.findViewById(R.id.ly_about);
        ly_app = view.findViewById(R.id.ly_app);
        ly_feedback = view.findViewById(R.id.ly_feedback);
        ly_app_pass.setOnClickListener(this);
        ly_help.setOnClickListener(this);
        ly_about.setOnClickListener(this);
        ly_app.setOnClickListener(this);
        ly_feedback.setOnClickListener(this);
        // Compares only the language code, so every Chinese regional locale hides the store row.
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            ly_app.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == ly_app_pass) {
            context.startActivity(new Intent(context, AppPasscodeActivity.class));
        }else if (v == ly_app_pass) {
            context.startActivity(new Intent(context, AppPasscodeActivity.class));
        }else if (v == ly_help) {
            context.startActivity(new Intent(context, HelpDocumentAcitivity.class));
        } else if (v == ly_about) {
            context.startActivity(new Intent(context, AboutUsActivity.class));
        } else if (v == ly_feedback) {
            startActivity(new Intent(context, SendEmailActivity.class));
        } else if (v == ly_app) {
            // Opens the store listing with ACTION_VIEW, letting the system choose the app that
            // handles the link.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.meltazo.ip116");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
