/*
 * Shows the guest account upgrade screen, where the player picks the account type to upgrade to,
 * and sends each choice on. The constructor builds a LoginLayoutNew from the link-status list in
 * the intent. When that list is absent, it builds the list from the configured visible platforms
 * instead, then wires one click listener per platform. The Gtarcade choice hands off to
 * UpgradeManager's Gtarcade upgrade UI and finishes this activity. Facebook, Google and Twitter
 * run their own login and share mLoginCallback, which passes the OAuth user to
 * UpgradeManager.oAuthUpgrade. A shared exit flag in Constants is reset here, and onDestroy reads
 * it to decide whether UpgradeManager is told the link failed.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

import java.util.ArrayList;

/**
 * 提供选择账号界面
 * 选择完账号类型完成升级。
 * 在选择界面finish是不合法的操作
 */
@SuppressWarnings("unused")
public class UpgradeTipModel extends BaseModel {

    private LoginLayoutNew mLayout;

    private String gta;
    
    private String facebook;
    
    private String twitter;
    
    private String google;
    
    public UpgradeTipModel(final SdkActivity sdkActivity, Intent intent) {
        
        this.mSdkActivity = sdkActivity;
        // Reset on every construction; onDestroy reports a link failure while the flag is still 0.
        Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 0;
        ArrayList<String> linkStatusResult = (ArrayList<String>) intent.getSerializableExtra("linkStatusResult");
        // Without the extra, the list is rebuilt from config in the fixed order gtarcade, google,
        // facebook, twitter; for example, with only Google and Twitter visible it becomes [google,
        // twitter].
        if(linkStatusResult == null){
            linkStatusResult = new ArrayList<String>();
            if(SdkManager.getInstance().getConfig().isGtarcadeVisibility()){
                linkStatusResult.add("gtarcade");
            }
            if(SdkManager.getInstance().getConfig().isGoogleVisibility()){
                linkStatusResult.add("google");
            }
            if(SdkManager.getInstance().getConfig().isFacebokVisibility()){
                linkStatusResult.add("facebook");
            }
            if(SdkManager.getInstance().getConfig().isTwitterVisibility()){
                linkStatusResult.add("twitter");
            }
        }
        GtaLog.debugLog("账号升级界面收到的账号绑定状态查询结果,linkStatusResult: " + linkStatusResult);
        
        intent.getIntExtra("link_type", 0);
        intent.getBooleanExtra("bind_type", false);
        mLayout = new LoginLayoutNew(mSdkActivity, linkStatusResult, "upgrade");
        
        // Back is switched off on both the layout and its title bar, which keeps the player on the
        // choice.
        mLayout.setEnableBack(false);
        
        mLayout.getTitle().setIsCallBack(false);
        
        mLayout.setContentText(Tools.getString(mSdkActivity, "gta_link_recommend"));
        mLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        mLayout.setFacebookClickListener(mFacebookClickListener);
        mLayout.setTwitterClickListener(mTwitterClickListener);
        mLayout.setGoogleClickListener(mGoogleClickListener);
        
        mSdkActivity.setContentView(mLayout);
        
        // Going back is allowed while this screen is up; the Gtarcade listener clears this again
        // before it finishes the activity.
        UpgradeManager.getInstance().setCanBack(true);
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "游客登录成功后到达账号升级页", "guest", "startupdate", "0");
    }

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // Each listener first marks its platform in the layout with its own index (4 here; 1,
            // 0 and 2 for Facebook, Google and Twitter), then reports an analytics event, then
            // starts the upgrade.
            mLayout.setSelectCurrentType(4);
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为GTA账号", "guest", "uptogta", "1");
            // This class's name is passed to the Gtarcade upgrade UI; right after the call,
            // can-back is cleared and this activity is finished, so that UI takes the place of
            // this screen.
            UpgradeManager.getInstance().gtarcadeUpgradeUi(mSdkActivity, true, "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel", false);
            UpgradeManager.getInstance().setCanBack(false);
            mSdkActivity.finish();
            
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            mLayout.setSelectCurrentType(1);
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为FB账号", "guest", "uptofb", "1");
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(0);
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为google账号", "guest", "uptogoogle", "1");
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
            
        }
    };

    private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setSelectCurrentType(2);
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "在账号升级页选择升级为twitter账号", "guest", "uptotwitter", "1");
            
            TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };
    
    /**
     * Shared by the Facebook, Google and Twitter listeners. On success the OAuth user goes to
     * UpgradeManager, which does the upgrade. On failure only a toast with the error is shown, and
     * the player stays on this screen to pick again.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {
        public void onSuccess(OAuthUser oAuthUser) {
            UpgradeManager.getInstance().oAuthUpgrade(mSdkActivity, oAuthUser);
        }
        
        public void onFilure(String error) {
            ToastUtils.show(mSdkActivity, error);
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to all three managers without checking requestCode, so each one sees
        // every result returned to this activity.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
        
    };
    
    @Override
    public void onDestroy() {
        // A value of 0 means the exit flag was not changed after this screen was built, so
        // UpgradeManager is told the link failed before the base cleanup runs.
        if(Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT == 0){
            UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
        }
        super.onDestroy();
    };
    
    private boolean guestIsLink(String linkStatus) {
        boolean guestIsLink = false;
        if (!TextUtils.isEmpty(linkStatus) && linkStatus.equals("1")) {
            guestIsLink = true;
        }
        return guestIsLink;
    }
}
