/*
 * Wraps one SecondaryGtaCenterLayout holding the login form and centres it, full width and 222dp
 * high. Every public method passes its listener, username or captcha key straight to that form.
 * The form's right-hand link first sets a shared static flag, then finishes this screen, then
 * hands UiManager.register the GtarcadeLoginModelNew class name.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew;

/**
 * The account login screen: the account login form, whose "quick registration" link closes it for
 * the registration screen (whose back returns here).
 */
public class SecondaryGtaLoginLayout extends BaseLayout {
    /**
     * The only child view; the layout keeps no other state.
     */
    private final SecondaryGtaCenterLayout mCenter;

    public SecondaryGtaLoginLayout(final SdkActivity context) {
        super(context);
        mCenter = new SecondaryGtaCenterLayout(context);
        mCenter.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A static flag, so it stays 1 for any later reader until something else resets
                // it.
                Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
                context.finish();
                // The same activity is passed as context just after finish(); finish only
                // schedules the close, so the activity is still usable at this point.
                UiManager.getInstance().register(context, GtarcadeLoginModelNew.class.getName());
            }
        });
        // The 222dp height is converted to pixels for the screen density; the width fills the
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222));
        params.addRule(CENTER_IN_PARENT);
        addView(mCenter, params);
    }

    public void setOnLoginListener(SecondaryGtaCenterLayout.onLoginListener listener) {
        mCenter.setOnLoginListener(listener);
    }

    public void setForgetPswListener(View.OnClickListener listener) {
        mCenter.setForgetPswListener(listener);
    }

    public void setUsername(String username) {
        mCenter.setUsername(username);
    }

    public String getUsername() {
        return mCenter.getUsername();
    }

    /**
     * The form shows its captcha for this key.
     */
    public void showCaptcha(String captchaKey) {
        mCenter.showCaptcha(captchaKey);
    }
}
