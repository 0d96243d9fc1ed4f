/*
 * Builds the choice screen once, as a column inside a ScrollView. mButtons links each login type
 * string to its button, and the listener setters and the selection mark both look buttons up
 * there. Buttons appear in the order of loginTypes, with guest added last in "login" mode. Setting
 * a listener or a selection for a type that has no button does nothing.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.LoginButtonCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The login (or, in "upgrade" mode, account link) choice: under the logo a text, then one button
 * for each login type given ("gtarcade", "google", "facebook", "twitter") and, in "login" mode, the
 * guest button. setSelectCurrentType marks the chosen one: 0 Google, 1 Facebook, 2 Twitter,
 * 3 guest, 4 GTArcade.
 */
public class LoginLayoutNew extends BaseLayout {
    /**
     * The index of each entry is the number setSelectCurrentType takes, so reordering this array
     * changes what every caller's number selects.
     */
    private static final String[] TYPES = {"google", "facebook", "twitter", "guest", "gtarcade"};
    /**
     * Keyed by type string. If loginTypes repeats a type, two buttons are shown but only the later
     * one is kept here, so it alone gets listeners and the selection mark.
     */
    private final Map<String, LoginButtonCommon> mButtons = new HashMap<String, LoginButtonCommon>();
    private final TextView mContentText;

    public LoginLayoutNew(SdkActivity context, ArrayList<String> loginTypes, String mode) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(createLogoView(context, 10));
        // Hidden until setContentText gives it text, so an unused text takes no space.
        mContentText = new CustomTextView(context);
        mContentText.setTextColor(Color.WHITE);
        mContentText.setVisibility(GONE);
        column.addView(mContentText);
        // A copy, so adding "guest" never changes the caller's list.
        ArrayList<String> types = new ArrayList<String>(loginTypes);
        // Any other mode, "upgrade" or null alike, gets no guest button.
        if ("login".equals(mode)) {
            types.add("guest");
        }
        for (String type : types) {
            LoginButtonCommon button = new LoginButtonCommon(context);
            // The icon resource name is built from the type; for example "google" loads
            // "yz_ic_google".
            button.setLoginButtonIcon("yz_ic_" + type);
            // The label resource is "gta_" plus the type, for example "gta_facebook"; only guest
            // uses "gta_play_as_guest".
            button.setLoginButtonText(Tools.getString(context, "guest".equals(type) ? "gta_play_as_guest" : "gta_" + type));
            // Each button is 237 by 56 dp, with 8 dp above it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 237), LayoutUtils.dpToPx(context, 56));
            params.topMargin = LayoutUtils.dpToPx(context, 8);
            column.addView(button, params);
            mButtons.put(type, button);
        }
        // The scroll view lets a long list of buttons stay reachable on a short screen.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.topMargin = LayoutUtils.dpToPx(context, 8);
        addView(scroll, params);
    }

    public void setContentText(String text) {
        mContentText.setText(text);
        mContentText.setVisibility(VISIBLE);
    }

    public void setGuestClickListener(View.OnClickListener listener) {
        setClickListener("guest", listener);
    }

    public void setGtarcadeClickListener(View.OnClickListener listener) {
        setClickListener("gtarcade", listener);
    }

    public void setFacebookClickListener(View.OnClickListener listener) {
        setClickListener("facebook", listener);
    }

    public void setGoogleClickListener(View.OnClickListener listener) {
        setClickListener("google", listener);
    }

    public void setTwitterClickListener(View.OnClickListener listener) {
        setClickListener("twitter", listener);
    }

    /**
     * A type with no button is skipped, so setTwitterClickListener does nothing when "twitter" was
     * not given.
     */
    private void setClickListener(String type, View.OnClickListener listener) {
        if (mButtons.containsKey(type)) {
            mButtons.get(type).setOnClickListener(listener);
        }
    }

    /**
     * For example 1 shows the mark on the Facebook button and hides it on every other button
     * present. A number outside 0 to 4 hides the mark on all of them.
     */
    public void setSelectCurrentType(int type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (mButtons.containsKey(TYPES[i])) {
                mButtons.get(TYPES[i]).setSelectCurrentView(i == type ? VISIBLE : GONE);
            }
        }
    }
}
