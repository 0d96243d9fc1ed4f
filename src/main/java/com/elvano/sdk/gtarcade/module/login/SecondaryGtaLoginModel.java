/*
 * Shows a fixed-size account-login dialog, prefilled with a username taken from the launching
 * intent, and sends the entered credentials to LoginManager.loginRequest. Intent extras decide
 * where back navigation goes and whether the request is a self single login. A login error with
 * code 15 shows a captcha using the last non-empty captcha key the layout reported.
 * Constants.SECONDARY_GTARCADE_LOGIN_EXIT separates deliberate exits from an unexpected close in
 * onDestroy, as in the other login screens.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryGtaLoginLayout;

public class SecondaryGtaLoginModel extends BaseModel {
    private SecondaryGtaLoginLayout mLayout;
    private Account mAccount;
    private String goToPage;
    private String userName;
    private boolean isSelfSingleLogin;
    /**
     * Starts empty and is only replaced by a non-empty key, so a later click with an empty key
     * keeps the previous one.
     */
    private String mCaptchaKey = "";

    public SecondaryGtaLoginModel(SdkActivity sdkActivity, Intent intent) {
        // 赋值context
        this.mSdkActivity = sdkActivity;

        // 赋值退出类型
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 0;

        // 初始化布局
        mLayout = new SecondaryGtaLoginLayout(sdkActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The fixed 330 by 310 dp size overrides the MATCH_PARENT and WRAP_CONTENT values set just
        // above, and the dialog is centered.
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        this.mSdkActivity.setContentView(mLayout, params);
        goToPage = intent.getStringExtra("go_to_page");
        userName = intent.getStringExtra("parameter");
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);
        mAccount = (Account) intent.getSerializableExtra("account");
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setForgetPswListener(mForgetPswListener);
        // The parameter extra is applied after the account's username, so it wins when both are
        // present.
        if (mAccount != null && !TextUtils.isEmpty(mAccount.getUsername())) {
            mLayout.setUsername(mAccount.getUsername());
        }
        if (!TextUtils.isEmpty(userName)) {
            mLayout.setUsername(userName);
        }
    }


    @Override
    protected String getBackModel() {
        // 赋值退出类型
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
        // With no go_to_page extra, back returns to SecondaryLoginModel.
        if (TextUtils.isEmpty(goToPage)) {
            return SecondaryLoginModel.class.getName();
        }

        return goToPage;
    }

    @Override
    protected String getBackParameter() {
        // The account username is passed back only when returning to SecondaryLoginModel, and it
        // is read from mAccount, which was set from the account extra.
        if (!TextUtils.isEmpty(goToPage) && goToPage.equals(SecondaryLoginModel.class.getName())) {
            return mAccount.getUsername();
        }
        return super.getBackParameter();
    }


    private SecondaryGtaCenterLayout.onLoginListener mLoginListener = new SecondaryGtaCenterLayout.onLoginListener() {

        @Override
        public void onClick(String username, String password, String email, String captchaKey) {
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, username, password, email, captchaKey, isSelfSingleLogin, mLoginErrorListener);
        }
    };

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(int errorCode, String message) {
            // Only code 15 is handled here; any other error leaves the form as it is.
            if (errorCode == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            }
        }
    };

    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Without a forgot-password config the click does nothing, the exit type stays 0 and
            // the dialog stays open.
            if (SdkConfig.getInstance().getForgetPswConfig() == null) {
                return;
            }
            Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
            mSdkActivity.finish();
            // Passes the username currently typed and this class name, so the forgot-password flow
            // can come back to this screen.
            ForgotpswManager.getInstance().forgotPassword(mSdkActivity, mLayout.getUsername(), SecondaryGtaLoginModel.class.getName());
        }
    };

    @Override
    public void onDestroy() {
      if (Constants.SECONDARY_GTARCADE_LOGIN_EXIT == 0 && Constants.EXIT_TYPE == 0) {
         // 异常关闭了登录界面
         GtaLog.debugLog("异常关闭了自动登录页中的gta登录界面");
         LoginManager.getInstance().loginFailed("异常关闭 (账号记录)Gta账号登录页");
      }
      super.onDestroy();
   }
}
