/*
 * Shows the guest upgrade form and hands each of its actions to a manager. Submitting goes to
 * UpgradeManager.gtarcadeUpgrade, and the protocol link opens the register_protocol page when init
 * provided one. Leaving the account field triggers an existence check through RegisterManager. The
 * back target comes from the go_to_page extra and is returned by getBackModel, so BaseModel.back
 * reopens that screen before finishing this one.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.register.AccountStatus;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

/**
 * The guest's GTArcade sign-up form: a valid email and password make the guest that account. A
 * taken email is told when the field is left; back leads to the "go_to_page" screen.
 */
public class GtarcadeUpgradeModel extends BaseModel {
    /**
     * Null when the intent carries no go_to_page; back then only finishes this screen.
     */
    private final String goToPage;

    public GtarcadeUpgradeModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        goToPage = intent.getStringExtra("go_to_page");
        GtarcadeUpgradeLayoutNew layout = new GtarcadeUpgradeLayoutNew(sdkActivity);
        // show_back defaults to false when the opener did not set it.
        layout.showBack(intent.getBooleanExtra("show_back", false));
        layout.getTitle().setIsCallBack(false);
        layout.setonUpdataListener(new GtarcadeUpgradeLayoutNew.onUpdataListener() {
            @Override
            public void onClick(String account, String password) {
                UpgradeManager.getInstance().gtarcadeUpgrade(mSdkActivity, account, password);
            }
        });
        layout.setOnProtocalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a register_protocol entry, the tap does nothing.
                if (SdkConfig.getInstance().getRegisterProtocalConfig() != null) {
                    UiManager.getInstance().loadWeb(mSdkActivity, SdkConfig.getInstance().getRegisterProtocalConfig().getValue());
                }
            }
        });
        layout.setOnLoseFocus(new OnLoseFocusListener() {
            @Override
            public void loseFocus(String text) {
                // Only text that passes the local account check is sent to the server, so partial
                // input makes no request. A free account stays silent, and only a taken one shows
                // a toast.
                if (Tools.isAccountLegitimate(text)) {
                    RegisterManager.getInstance().checkAccount(mSdkActivity, text, false, new OnRequestListener<AccountStatus>() {
                        @Override
                        public void onSuccess(AccountStatus info) {
                            if (info.isExist()) {
                                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_account_exist"));
                            }
                        }
                    });
                }
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    protected String getBackModel() {
        return goToPage;
    }
}
