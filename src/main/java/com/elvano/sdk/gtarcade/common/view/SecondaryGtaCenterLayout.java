package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

/**
 * The account login form: account and password (and a captcha when the server asks), the login
 * button, and the forgot-password link below.
 */
public class SecondaryGtaCenterLayout extends CenterScrollViewLayout {

    public SecondaryGtaCenterLayout(Context context) {
        super(context);
        setButtonText(Tools.getString(context, "gta_login"));
        setAccountHint(Tools.getString(context, "gta_account"));
        setPasswordHint(Tools.getString(context, "gta_password"));
        setBottomVisible(true);
        // Leaving the account field checks nothing on a login form.
        setOnLoseFocus(new OnLoseFocusListener() {
            @Override
            public void loseFocus(String text) {
            }
        });
    }

    public void setOnLoginListener(final onLoginListener listener) {
        super.setOnLoginListener(new CenterScrollViewLayout.onLoginListener() {
            @Override
            public void onClick(String username, String pwd, String captcha, String captchaKey) {
                listener.onClick(username, pwd, captcha, captchaKey);
            }
        });
    }

    public static class onLoginListener {
        public void onClick(String username, String password, String email, String captchaKey) {
        }
    }
}
