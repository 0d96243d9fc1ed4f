/*
 * Shows the returning-player screen with the last-used account and lets the player continue with
 * it or add another. The account is the most recent guest or account row in the database; failing
 * that, the first account found on external storage; and a "parameter" extra overrides its
 * username. Confirming branches on account type: a guest goes to guestLoginRequest, an account
 * entry either opens the account login screen or verifies its stored session, and anything else
 * opens the main login UI. Constants.SECONDARY_LOGIN_MODEL_EXIT follows the same deliberate-exit
 * rule as the other login screens.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.DbHelper;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryLoginLayout;

import java.util.List;

public class SecondaryLoginModel extends BaseModel {
    private SecondaryLoginLayout mLayout;
    /**
     * Account the confirm button acts on; it stays null if the database query throws before the
     * fallback runs.
     */
    private Account mAccount;
    private String userName;

    public SecondaryLoginModel(SdkActivity sdkActivity, Intent intent) {
        // 赋值context
        mSdkActivity = sdkActivity;

        // 赋值退出类型
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 0;
        mLayout = new SecondaryLoginLayout(sdkActivity);
        userName = intent.getStringExtra("parameter");
        mSdkActivity.setContentView(mLayout);
        mLayout.setOnConfirmListener(mConfirmListener);
        mLayout.setOnAddAccountListener(mAddAccountListener);
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "到达有缓存登录页", "record", "loginrecord", "0");
        try {
            // Keeps only rows of type 1 or 0, ordered by login_time, and findFirst returns just
            // the top one.
            mAccount = DbHelper.getInstance().getDbUtils(mSdkActivity.getApplicationContext())
                    .findFirst(Selector.from(Account.class).where("type", "=", 1).or("type", "=", 0).orderBy("login_time", true));
            if (mAccount != null) {
                String username = mAccount.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    mLayout.setUsername(username);
                    Drawable temDrawable;
                    // The icon follows the type: yz_ic_guest for 0 and yz_ic_ccf for 1; a row with
                    // an empty username leaves the view unset.
                    if (mAccount.getType() == 0) {
                        temDrawable = DrawableUtils.getDrawable(mSdkActivity, "yz_ic_guest");
                        mLayout.setImageDrawable(temDrawable);
                    } else if (mAccount.getType() == 1) {
                        temDrawable = DrawableUtils.getDrawable(mSdkActivity, "yz_ic_ccf");
                        mLayout.setImageDrawable(temDrawable);
                    }
                }
            } else {
                // With no stored row, an empty Account is created so later code has a non-null
                // object; only the first storage account's username is copied, with type forced to
                // 1.
                mAccount = new Account();
                List<Account> gtaAccount = SDCardUtils.getGtaAccount(mSdkActivity);
                if (gtaAccount != null && gtaAccount.size() > 0) {
                    mAccount.setUsername(gtaAccount.get(0).getUsername());
                    mAccount.setType(1);
                    if (!TextUtils.isEmpty(mAccount.getUsername())) {
                        mLayout.setUsername(mAccount.getUsername());
                        Drawable temDrawable = DrawableUtils.getDrawable(mSdkActivity, "yz_ic_ccf");
                        mLayout.setImageDrawable(temDrawable);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

       // A username from the parameter extra replaces what was loaded and forces type 1; for
       // example, a stored guest with parameter "abc" becomes an account entry named "abc" with
       // the yz_ic_ccf icon.
       if (!TextUtils.isEmpty(userName) && mAccount != null) {
          mAccount.setUsername(userName);
          mAccount.setType(1);
          mLayout.setUsername(userName);
          Drawable temDrawable = DrawableUtils.getDrawable(mSdkActivity, "yz_ic_ccf");
          mLayout.setImageDrawable(temDrawable);
         GtaLog.debugLog("userName:"+userName);
       }
    }

    private SecondaryAccountCenterLayout.onConfirmListener mConfirmListener = new SecondaryAccountCenterLayout.onConfirmListener() {
        @Override
        public void onClick(Account account) {
            // An account from the layout replaces the loaded one; with null, the loaded account is
            // kept.
            if (account != null) {
                mAccount = account;
            }
            // Type 0 takes the guest path below; type 1 continues here; null or any other type
            // opens the main login UI. Both non-guest paths set the exit type to 1 before finish
            // so onDestroy skips the failure report.
            if (mAccount == null || mAccount.getType() != 0) {
                if (mAccount != null && mAccount.getType() == 1) {
                    if (account != null) {
                        mAccount = account;
                    }
                    // Without a stored session id the account login screen is opened; with one,
                    // the session is verified directly under "autologin".
                    if (TextUtils.isEmpty(mAccount.getSessionId())) {
                        loginGtarcadeImpl(mSdkActivity, mAccount);
                    } else {
                        LoginManager.getInstance().verifyLogin(mSdkActivity, mAccount, "autologin");
                    }
                    // 赋值退出类型
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                    // 关闭自己
                    mSdkActivity.finish();
                } else {
                    LoginManager.getInstance().loginUi(mSdkActivity);
                    // 赋值退出类型
                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                    // 关闭自己
                    mSdkActivity.finish();
                }
            } else {
                // The guest path neither finishes the activity nor changes the exit type.
                LoginManager.getInstance().guestLoginRequest(mSdkActivity, mAccount);
            }
        }
    };


    /**
     * Starts GtarcadeLoginModelNew in SdkActivity with this class as go_to_page, so back returns
     * here, and with the account for prefilling; FLAG_ACTIVITY_CLEAR_TOP closes any activities
     * above an existing SdkActivity in the task.
     */
    private void loginGtarcadeImpl(Context context, Account account) {
        Intent it = new Intent(context, SdkActivity.class);
        it.putExtra("model", GtarcadeLoginModelNew.class.getName());
        it.putExtra("go_to_page", SecondaryLoginModel.class.getName());
        it.putExtra("is_self_single_login", false);
        it.putExtra("account", account);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }

    private View.OnClickListener mAddAccountListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 赋值推出类型
            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
            // 关闭自己
            mSdkActivity.finish();
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在有缓存登录页点击按钮下方的添加新账号", "record", "add1", "1");
            // Tools.isJumpEU chooses between region selection and the main login UI for adding an
            // account.
            if (Tools.isJumpEU()) {
                LoginManager.getInstance().selectRegion(mSdkActivity);
            } else {
                LoginManager.getInstance().loginUi(mSdkActivity);
            }
        }
    };

    @Override
    protected String getBackModel() {
        // 赋值退出类型
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
        // Going back also counts as cancelling the login, reported under this page's label, before
        // the base class picks the destination.
        LoginManager.getInstance().loginCancel("历史登录账号记录页");
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
      // Reports a failed login only when neither this screen's exit type nor the global EXIT_TYPE
      // marked a deliberate exit.
      if (Constants.SECONDARY_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
         // 异常关闭了登录界面
         GtaLog.debugLog("异常关闭了自动登录界面");
         LoginManager.getInstance().loginFailed("异常关闭 历史登录账号记录页");
      }
      super.onDestroy();
   }

}
