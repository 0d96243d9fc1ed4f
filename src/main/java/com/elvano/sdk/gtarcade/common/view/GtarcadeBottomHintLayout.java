/*
 * Shows two gray link texts side by side, looked up in the SDK's language when the layout is
 * built; callers hide either one with setTextViewVisible.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * The two links under a GTArcade form: the terms and the privacy policy.
 */
public class GtarcadeBottomHintLayout extends LinearLayout {
    private final TextView mTermsView;
    private final TextView mPrivacyView;

    public GtarcadeBottomHintLayout(Context context) {
        super(context);
        mTermsView = new CustomTextView(context);
        // The text is resolved once here, so a later language change does not alter what is shown.
        mTermsView.setText(Tools.getString(context, "gta_user_services_agreement"));
        mTermsView.setTextColor(Color.LTGRAY);
        mPrivacyView = new CustomTextView(context);
        mPrivacyView.setText(Tools.getString(context, "gta_privacy_policy"));
        mPrivacyView.setTextColor(Color.LTGRAY);
        addView(mTermsView);
        addView(mPrivacyView);
    }

    public void setTextViewVisible(boolean terms, boolean privacy) {
        // GONE also frees the space, so the other link moves into it.
        mTermsView.setVisibility(terms ? VISIBLE : GONE);
        mPrivacyView.setVisibility(privacy ? VISIBLE : GONE);
    }
}
