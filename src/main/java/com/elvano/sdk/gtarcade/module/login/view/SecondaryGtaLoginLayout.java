package com.elvano.sdk.gtarcade.module.login.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;

/**
 * The account login screen: the logo over the account login form.
 */
public class SecondaryGtaLoginLayout extends BaseLayout {
    private final SecondaryGtaCenterLayout mCenter;

    public SecondaryGtaLoginLayout(SdkActivity context) {
        super(context);
        mCenter = new SecondaryGtaCenterLayout(context);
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

    public void showCaptcha(String captchaKey) {
        mCenter.showCaptcha(captchaKey);
    }
}
