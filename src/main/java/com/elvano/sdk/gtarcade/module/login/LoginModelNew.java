/*
 * Builds the first login screen and sends each button to a login path: guest, account, Facebook,
 * Google or Twitter. On API 23 to 28, guest login may first need the storage permission. The grant
 * arrives in onRequestPermissionsResult, and a refusal shows a tip whose result comes back through
 * onActivityResult before guest login resumes. All three third-party logins share mLoginCallback,
 * which forwards the OAuth user to the server request. The static Constants.LOGIN_MODEL_EXIT is
 * reset to 0 on entry and set to 1 on each deliberate exit, so onDestroy can tell a planned close
 * from an unexpected one and report a failed login.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

public class LoginModelNew extends BaseModel {

   /**
    * Login view holding the buttons; created once in the constructor and used by the listeners to
    * mark which login type was chosen.
    */
   private LoginLayoutNew mLayout;

   public LoginModelNew(SdkActivity sdkActivity, Intent intent) {
      // 赋值context
      this.mSdkActivity = sdkActivity;

      // 赋值退出类型
      Constants.LOGIN_MODEL_EXIT = 0;

      // 初始化LoginLayout
      mLayout = new LoginLayoutNew(sdkActivity, Tools.getShowLoginBtnList(), "login");
      mLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
      mLayout.setVerticalScrollBarEnabled(false);
      mLayout.setHorizontalScrollBarEnabled(false);
      this.mSdkActivity.setContentView(mLayout);

      // The listener fields are initialized at their declarations, which Java runs before the
      // constructor body, so they are already non-null when wired here.
      mLayout.setGuestClickListener(mGuestClickListener); // 游客登录
      mLayout.setGtarcadeClickListener(mGtarcadeClickListener); //GTA登录
      mLayout.setFacebookClickListener(mFacebookClickListener); //FB登录
      mLayout.setGoogleClickListener(mGoogleClickListener); //Google登录
      mLayout.setTwitterClickListener(mTwitterClickListener);//Twitter登陆

      // Reports arrival at this page with "0" as the last argument, while each button choice below
      // reports "1".
      GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "到达登录页", "login", "startlogin", "0");
   }

   /**
    * 游客登录点击事件
    */
   private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // The values passed to setSelectCurrentType in this class are 0 for Google, 1 for
         // Facebook, 2 for Twitter, 3 for guest and 4 for account login.
         mLayout.setSelectCurrentType(3);
         GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择游客登录", "login", "guest",
                 "1");
         // If the config does not ask to read storage, guest login starts at once; otherwise
         // checkPermission must return true, and a false result leaves guest login to
         // onRequestPermissionsResult for request code 101.
         boolean readStorage = SdkManager.getInstance().getConfig().isReadStorage();
         if (!readStorage) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
         } else {
            boolean hasPerSDCard = checkPermission();
            if (hasPerSDCard) {
               LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            }
         }
      }
   };

   /**
    * GTA快速注册按钮点击事件
    */
   private View.OnClickListener mGtarcadeRegisterClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // When isSAMeetPolitical is set, registration opens a web page instead of the native
         // register screen, and a fixed default address is used when the configured one is empty.
         boolean meetPolitical = SdkManager.getInstance().getConfig().isSAMeetPolitical;
         if (meetPolitical) {
            String meetPoliticalRegisterUrl = SdkManager.getInstance().getConfig().getMeetPoliticalRegisterUrl();
            if (TextUtils.isEmpty(meetPoliticalRegisterUrl)) {
               meetPoliticalRegisterUrl = "https://id.example/register";
            }
            UiManager.getInstance().loadWeb(mSdkActivity, meetPoliticalRegisterUrl);
         } else {
            // 赋值退出类型
            Constants.LOGIN_MODEL_EXIT = 1;

            // 关闭自己
            mSdkActivity.finish();

            // 跳转注册
            UiManager.getInstance().register(mSdkActivity.getApplicationContext(), LoginModelNew.class.getName());
         }

      }
   };


   /**
    * GTA登录点击事件
    */
   private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // 赋值退出类型
         Constants.LOGIN_MODEL_EXIT = 1;
         // 结束掉登录界面
         mSdkActivity.finish();
         mLayout.setSelectCurrentType(4);
         GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择GTA账号登录", "login", "gta",
                 "1");
         // The exit type was set to 1 before finish(), so the onDestroy that follows skips the
         // failure report; the account login receives this class name, as register does.
         LoginManager.getInstance().loginGtarcade(mSdkActivity, false, LoginModelNew.class.getName());
      }
   };


   /**
    * Facebook登录点击事件
    */
   private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         mLayout.setSelectCurrentType(1);
         GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择FB登录", "login", "fb",
                 "1");
         // Facebook, Google and Twitter all report to mLoginCallback, and their activity results
         // reach the managers through onActivityResult below.
         FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
      }
   };

   /**
    * Google登录点击事件
    */
   private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
         mLayout.setSelectCurrentType(0);
         GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择Google登录", "login", "google",
                 "1");
         GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
      }
   };

   /**
    * Twitter登录点击事件
    */
   private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
         mLayout.setSelectCurrentType(2);
         GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择twitter登录", "login", "twitter",
                 "1");
         TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
      }
   };


   /**
    * 关闭提示点击事件
    */
   private View.OnClickListener mColseClickListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
         // 赋值推出类型
         Constants.LOGIN_MODEL_EXIT = 1;
         // Cancels the login and sets the exit type before closing, the same steps as
         // onBackPressed without the force-login check.
         LoginManager.getInstance().loginCancel("(默认)首登录页");
         mSdkActivity.finish();
      }
   };


   /**
    * 第三方登录回调
    */
   private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

      @Override
      public void onSuccess(OAuthUser user) {
         // Hands the OAuth user to oauthRequest; this callback neither finishes the activity nor
         // changes the exit type.
         LoginManager.getInstance().oauthRequest(mSdkActivity, user);
      }

      @Override
      public void onFilure(String message) {
         // On failure only a toast is shown, so the user can pick another login.
         ToastUtils.show(mSdkActivity, message);
      }
   };


   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 从存储权限提示返回后继续游客登录
      if (requestCode == 1010
              && resultCode == 1011) {
         // Request code 1010 is the one passed to showPerSDCardTip when storage permission is
         // refused; result 1011 from that tip resumes guest login.
         LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
      }
      GtaLog.i("LoginModel onActivityResult");
      // 处理第三方登录请求结果
      TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
      // Every result goes to all three managers whatever the request code, and no filtering is
      // done here.
      FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
      GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
   }

   /**
    * 检查权限
    */
   private boolean checkPermission() {
      // Storage permission is only checked on API 23 through 28; outside that range the method
      // returns true and guest login goes ahead at once.
      if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT <29) {
         String perMission = "android.permission.WRITE_EXTERNAL_STORAGE";
         // 101 是请求码，在 onRequestPermissionsResult 中处理
         return PermissionUtils.checkPermission(mSdkActivity, 101, perMission);
      } else {
         return true;
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions,

                                          int[] grantResults) {
      switch (requestCode) {
         case 101:

            // An empty or null grantResults still goes on to guest login; only an explicit denial
            // shows the storage tip with request code 1010, which loops back through
            // onActivityResult.
            if (grantResults != null && grantResults.length > 0) {

               if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                  LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
               } else {
                  LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
               }
            } else {
               LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            }
            break;
         default:
            break;
      }
   }
   @Override
   public boolean onBackPressed() {
      // A back press marks a deliberate exit and cancels the login; the method returns true only
      // when a config exists and forces login, so a null config returns false.
      Constants.LOGIN_MODEL_EXIT = 1;
      LoginManager.getInstance().loginCancel("(默认)首登录页");
      GameConfig config = SdkManager.getInstance().getConfig();
      return config != null && config.isForceLogin();
   }

   @Override
   public void onDestroy() {
      // Failure is reported only when neither this screen's exit type nor the global EXIT_TYPE was
      // set, meaning the activity closed without any listener or back press marking the exit.
      if (Constants.LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
         // 异常关闭了登录界面
         GtaLog.debugLog("异常关闭了登录界面");
         LoginManager.getInstance().loginFailed("异常关闭 (默认)首登录页");
      }
      super.onDestroy();
   }
}
