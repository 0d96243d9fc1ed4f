/*
 * Drives the account registration screen: it builds a RegisterLayout, wires its focus, terms,
 * register and login callbacks, and reports each step through GtaAnalysisUtils. A register tap
 * first asks RegisterManager whether the name is taken. Only a free name reaches register(), which
 * posts the form. On success, register() hands the same name and the raw password to
 * UiManager.loginRequest. The shared flag Constants.REGISTER_MODEL_NEW_EXIT is reset to 0 on
 * construction and set to 1 on each deliberate exit path, so onDestroy can tell an intended close
 * from an unexpected one.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayout;

public class RegisterModelNew extends BaseModel {
    private RegisterLayout mLayout;
    /**
     * Runs when the account field loses focus. It only marks the field when the server says the
     * name exists, and stays silent for free names or empty input, unlike the register button,
     * which also shows a toast.
     */
    private OnLoseFocusListener onLoseFocus = new OnLoseFocusListener() {

        @Override
        public void loseFocus(String account) {
            if (TextUtils.isEmpty(account)) {
                GtaLog.debugLog("输入账号为空");
            } else {
                // 检查账号是否已存在
                RegisterManager.getInstance().checkAccount(mSdkActivity, account, false, new OnRequestListener<AccountStatus>() {
                    @Override
                    public void onSuccess(AccountStatus info) {
                        if (info.isExist()) {
                            // 账号被占用
                            mLayout.setAccountErrorView(mSdkActivity, true, Color.parseColor("#79BD9A"));
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "调出账号已注册提示", "gta", "accountoccupy", "2");
                        }
                    }
                });
            }
        }
    };
    private GtarcadeHttp mHttpUtils;
    /**
     * Class name of the screen to return to, read from the intent extra go_to_page; a null or
     * empty value falls back to the login model in getBackModel.
     */
    private String goToPage;

    public RegisterModelNew(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // Reset before anything else so that onDestroy treats this screen as unexpectedly closed
        // until one of the exit paths sets the flag to 1.
        Constants.REGISTER_MODEL_NEW_EXIT = 0;
        mHttpUtils = new GtarcadeHttp();
        mLayout = new RegisterLayout(sdkActivity);
        // The intent must be non-null here; a missing extra simply leaves goToPage null.
        goToPage = intent.getStringExtra("go_to_page");
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnLoseFocus(onLoseFocus);
        mLayout.setOnProtocalListener(mProtocalListener);
        mLayout.setOnRegisterListener(mRegisterListener);
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setAccountErrorClickListener(mLoginListener);
        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达GTA账号注册页", "gta", "start", "0");
    }

    /**
     * Opens the terms page only when the protocol config is already loaded; otherwise it starts a
     * fresh config fetch and shows the network error toast, and the analytics event is sent in
     * both cases.
     */
    private View.OnClickListener mProtocalListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InitConfig config = SdkConfig.getInstance().getRegisterProtocalConfig();
            if (config != null) {
                UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
            } else {
                // 再次重新拉配置
                InitManager.getInstance().getConfig(mSdkActivity);
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
            }
            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "点击并查看用户服务协议", "gta", "userterms", "1");

        }
    };
    /**
     * Registration is two requests in a row: the name check must report the account as free before
     * register() is called, and a taken name stops there with the error view, a toast and an
     * analytics event.
     */
    private RegisterLayout.onRegisterListener mRegisterListener = new RegisterLayout.onRegisterListener() {
        @Override
        public void onClick(final String name, final String password, final String captcha, final String captchaKey) {
            // 首先检查账号是否已存在
            RegisterManager.getInstance().checkAccount(mSdkActivity, name, new OnRequestListener<AccountStatus>() {
                @Override
                public void onSuccess(AccountStatus info) {
                    if (!info.isExist()) {
                        // 普通账号注册
                        register(name, password, captcha, captchaKey);
                    } else {
                        mLayout.setAccountErrorView(mSdkActivity, true, Color.parseColor("#79BD9A"));
                        ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "调出账号已注册提示", "gta", "accountoccupy", "2");
                    }
                }
            });

        }
    };
    /**
     * Shared by the bottom login button and the login link inside the account-taken hint. The view
     * id only selects which analytics event is sent; both then finish this screen and open
     * Gtarcade login, passing this class name.
     */
    private View.OnClickListener mLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == 4097) { // 点击底部登录
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击底部登录", "gta", "loginbt", "1");
            } else if (v.getId() == 8193) {// 账号已注册提示中的登录引导
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击账号已注册提示中的登录引导", "gta", "retologin", "1");
            }
            // Set before finish() so onDestroy does not report this intended exit as a failed
            // login.
            Constants.REGISTER_MODEL_NEW_EXIT = 1;
            mSdkActivity.finish();
            LoginManager.getInstance().loginGtarcade(mSdkActivity, false, "com.elvano.sdk.gtarcade.module.register.RegisterModelNew");
        }
    };

    /**
     * Back navigation also counts as an intended exit, so the flag is set to 1 here before the
     * next screen's class name is returned.
     */
    @Override
    protected String getBackModel() {
        Constants.REGISTER_MODEL_NEW_EXIT = 1;
        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "点击返回按钮回到登录页", "gta", "return", "1");
        if (TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew";
        }
        return goToPage;
    }

    /**
     * Builds the form body and posts it. The optional fields channel_id, op_id, captcha and
     * captcha_key are sent only when non-empty, while elvano_id and third_device_id are always
     * sent, with "0" replacing an empty value.
     */
    private void register(final String name, final String password, final String captcha, final String captchaKey) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", name); // 名称
        // Only the MD5 digest of the password goes into the body, but the success path passes the
        // raw password on to loginRequest.
        params.addBodyParameter("password", CryptUtils.getMD5(password)); // 密码
        params.addBodyParameter("type", "2"); // 登陆类型
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
        }
        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey); // 验证key
        }
        String channel = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel); // 渠道
        }
        params.addBodyParameter("device_id", Tools.getDeviceId(mSdkActivity)); // deviceId
        String opId = SdkManager.getInstance().getConfig().getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        // --- elvano_id
        String elvanoId = Tools.getElvanoId(mSdkActivity);
        if (TextUtils.isEmpty(elvanoId)) {
            elvanoId = "0";
        }
        params.addBodyParameter("elvano_id", elvanoId);
        // ---
        String shumeiId = Tools.getShumeiId(mSdkActivity);
        if (TextUtils.isEmpty(shumeiId)) {
            shumeiId = "0";
        }
        params.addBodyParameter("third_device_id", shumeiId);
        Tools.completeRequest(params); // 完成字段
        // 发送网络请求
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.vendor.example/sdk/v6/register", params,// HTTPS
                new ProgressRequestCallback<RegisterResponse>(mSdkActivity, Tools.getString(mSdkActivity, "gta_registering")) {

                    @Override
                    public void onSuccess(RegisterResponse result) {
                        super.onSuccess(result);
                        // A null result after super.onSuccess counts as a network error and is
                        // reported as a failure with status -1.
                        if (result == null) {
                            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2");
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2", "-1", "Gta账号注册失败,服务端返回数据为空");
                            return;
                        }
                        GtaLog.i("注册返回,Code = " + result.isSuccess());
                        // Success is the only branch that returns early; status 101 and any other
                        // failure fall through to the risk check below.
                        if (result.isSuccess()) {
                            // 注册成功
                            UiManager.getInstance().loginRequest(mSdkActivity, name, password);
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "完成Gta账号注册并到达登录成功页", "gta", "loginsuccess", "2");
                            return;
                        } else if (result.getStatus() == 101) {
                            // 账号已存在
                            mLayout.setAccountErrorView(mSdkActivity, true, Color.parseColor("#79BD9A"));
                            // After the account field is marked as taken, both the hint and the
                            // registration failure are reported.
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "调出账号已注册提示", "gta", "accountoccupy", "2");
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2");
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2", result.getStatus() + "",
                                    result.getDesc());
                        } else {
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2");
                            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2", result.getStatus() + "",
                                    result.getDesc());
                        }
                        // 风险
                        if (result.getStatus() != 312 && result.getStatus() != 313) {
                            // 重新显示验证码
                            mLayout.showCaptcha(captchaKey);
                            // Every failure status other than 312 and 313 reaches this branch. For
                            // example, a 101 response both marks the account as taken and reloads
                            // the captcha with the same captchaKey before showing the server's
                            // desc text.
                            ToastUtils.show(mSdkActivity, result.getDesc());
                        } else {
                            // Only 312 ends the flow: it reports a failed login, sets the exit
                            // flag and finishes the screen. 313 keeps the screen open, and both
                            // statuses are then passed to registerRisk.
                            if (result.getStatus() == 312) {
                                LoginManager.getInstance().loginFailed("注册Gta账号被风控，注册失败,Gta账号注册接口返回 status = " + result.getStatus());
                                Constants.REGISTER_MODEL_NEW_EXIT = 1;
                                mSdkActivity.finish();
                            }
                            RegisterManager.getInstance().registerRisk(mSdkActivity, result.getStatus());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {

        // A close is reported as a failed login only when neither this screen nor the global
        // EXIT_TYPE recorded a deliberate exit, that is, when both are still 0.
        if (Constants.REGISTER_MODEL_NEW_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了注册页面");
            LoginManager.getInstance().loginFailed("异常关闭 Gta账号注册页");
        }

        super.onDestroy();
    }

}
