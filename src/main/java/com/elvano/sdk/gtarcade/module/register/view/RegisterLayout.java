/*
 * Builds the registration form from a CenterScrollViewLayout. It sets the sign-up, hint and
 * taken-account texts, turns on the bottom row and the terms, and centres the form at full width
 * and 260dp high. setOnRegisterListener routes the form's login callback to an onRegisterListener,
 * so the same form type serves both registration and login. setAccountErrorView styles the
 * taken-account hint according to whether the captcha row is visible, and only then shows or hides
 * it. The other methods forward to the form.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

/**
 * The registration screen: account, password (and a captcha when the server asks), the terms,
 * the sign-up button and, below, the way to the account login. A taken account shows a hint
 * whose link (id 8193) leads to the login too.
 */
public class RegisterLayout extends BaseLayout {
    /**
     * The only child; every method after the constructor works through it.
     */
    private final CenterScrollViewLayout mCenter;

    public RegisterLayout(SdkActivity context) {
        super(context);
        mCenter = new CenterScrollViewLayout(context);
        mCenter.setButtonText(Tools.getString(context, "gta_sign_up"));
        mCenter.setAccountHint(Tools.getString(context, "gta_account"));
        mCenter.setPasswordHint(Tools.getString(context, "gta_password"));
        mCenter.setAccountErrorLeft(Tools.getString(context, "gta_account_exist"));
        mCenter.setAccountErrorRight(Tools.getString(context, "gta_go_login"));
        // Only the first text carries words; the two empty strings add nothing to the row.
        mCenter.bottomLayout.setTextView(Tools.getString(context, "already_have_account"), "", "");
        mCenter.setBottomVisible(true);
        mCenter.setProtocalVisible();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 260));
        params.addRule(CENTER_IN_PARENT);
        addView(mCenter, params);
    }

    public void setAccountErrorView(SdkActivity context, boolean visible, int color) {
        // The style depends on whether the captcha row is on screen at this moment, so a captcha
        // shown afterwards does not change it.
        mCenter.setAccountErrorBackgroundStyle(context, mCenter.mCaptchaLayout.isShown(), color);
        // The color only affects the style set above. Hiding uses GONE, so the hint takes no space
        // in the form.
        mCenter.mAccountErrorView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnLoseFocus(OnLoseFocusListener listener) {
        mCenter.setOnLoseFocus(listener);
    }

    public void setOnProtocalListener(View.OnClickListener listener) {
        mCenter.setOnProtocalListener(listener);
    }

    public void setOnRegisterListener(final onRegisterListener listener) {
        // The form has a single button; its four values go unchanged to the registration listener.
        mCenter.setOnLoginListener(new CenterScrollViewLayout.onLoginListener() {
            @Override
            public void onClick(String username, String pwd, String captcha, String captchaKey) {
                listener.onClick(username, pwd, captcha, captchaKey);
            }
        });
    }

    /**
     * The way to the account login below the form (the bottom row, id 4097).
     */
    public void setOnLoginListener(View.OnClickListener listener) {
        // The listener covers the whole bottom row, not one link inside it.
        mCenter.bottomLayout.setOnClickListener(listener);
    }

    public void setAccountErrorClickListener(View.OnClickListener listener) {
        mCenter.setAccountErrorRightClickListener(listener);
    }

    public void showCaptcha(String captchaKey) {
        mCenter.showCaptcha(captchaKey);
    }

    /**
     * A class with an empty onClick rather than an interface, so an instance that is not
     * overridden simply does nothing.
     */
    public static class onRegisterListener {
        public void onClick(String name, String password, String captcha, String captchaKey) {
        }
    }
}
