/*
 * Builds a scrolling login form: account input, account error hint, password input, password error
 * hint, captcha row, button, protocol checkbox row and bottom links, stacked in a vertical
 * LinearLayout 222 dp tall. Editing either input hides both error hints. The button runs three
 * steps in order: the captcha check, then Tools' account and password checks, then onLoginListener
 * with the account, password, captcha text and captcha key. When the account field loses focus,
 * its text goes to the OnLoseFocusListener. The protocol row and bottom row start hidden, and
 * setProtocalVisible and setBottomVisible show them.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

import java.util.Locale;

public class CenterScrollViewLayout extends ScrollView {
    /**
     * These fields are public, so owning screens can reach the child views directly.
     */
    public InputLayoutCommon       mAccountLayout;
    public InputLayoutCommon       mPasswordLayout;
    public CaptchaLayoutNew        mCaptchaLayout;
    public ButtonLayoutCommon      mBtnLayout;
    public LinearLayout            boxLayout;
    public LinearLayout            parentLayout;
    public LoginBottomLayout       bottomLayout;
    public CheckBoxLayoutNew       mProtocalLayout;
    public InputErrorHintLayout mAccountErrorView;
    public InputErrorHintLayout mPasswordErrorView;
    public OnLoseFocusListener loseFocus;
    private TextView     mForgetPswText;
    private Context mContext;
    private onLoginListener mOnLoginListener;

    public CenterScrollViewLayout(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LinearLayout linearLayout = createLinearLayout(context);
        addView(linearLayout);
    }

    /**
     * 基础布局为线性布局 具体控件布局以该布局为父布局
     */
    private LinearLayout createLinearLayout(Context context) {
        mAccountLayout = new InputLayoutCommon(context, 0, "yz_ic_email");
        //限制账号最大长度
        mAccountLayout.setMaxLenght(50);
        // The watcher refers to the error views created further down. This works because the
        // callback only runs once text changes, which is after construction has finished.
        mAccountLayout.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAccountErrorView.getVisibility() == View.VISIBLE) {
                    mAccountErrorView.setVisibility(View.GONE);
                }
                if (mPasswordErrorView.getVisibility() == View.VISIBLE) {
                    mPasswordErrorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAccountLayout.getEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus swaps in a highlighted RoundCorner background. Losing focus passes
                // the current text to loseFocus and restores the plain background. setOnLoseFocus
                // must therefore be called before the field can lose focus, because loseFocus is
                // used without a null check.
                if (hasFocus) {
                    //获得焦点时

                    mAccountLayout.setBackground(new RoundCorner(0xCC030410, 45, 6, 0x7FFF9933));
                } else {
                    loseFocus.loseFocus(mAccountLayout.getText());
                    mAccountLayout.setBackground(new RoundCorner(0xCC030410, 45));
                }
            }
        });

        // 初始化提示栏
        mAccountErrorView = new InputErrorHintLayout(context);
        mPasswordLayout = new InputLayoutCommon(context, 12, "yz_ic_lock");
        mPasswordLayout.setPassword(true);
        // This watcher matches the account one, so editing either field clears both error hints.
        mPasswordLayout.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mAccountErrorView.getVisibility() == View.VISIBLE) {
                    mAccountErrorView.setVisibility(View.GONE);
                }
                if (mPasswordErrorView.getVisibility() == View.VISIBLE) {
                    mPasswordErrorView.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 初始化提示栏
        mPasswordErrorView = new InputErrorHintLayout(context);

        mCaptchaLayout = new CaptchaLayoutNew(context);
        // The captcha input uses a numeric keyboard.
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
        mBtnLayout = new ButtonLayoutCommon(context, 20);
        mBtnLayout.setBtnText(Tools.getString(context, "gta_sign_up"));
        mBtnLayout.setLoginButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha check runs first and shows its own toast on failure. Account and
                // password are checked only when a login listener is set, so with no listener a
                // click does nothing further.
                if (!isCorrect()) {
                    return;
                }
                if (mOnLoginListener != null) {
                    // Passes an empty captcha text when the captcha row is hidden, because
                    // isCorrect() skips the hidden row.
                    if (inputLegitimate()) {
                        mOnLoginListener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(),
                                mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                    }
                }
            }
        });

        // 初始化协议相关显示栏
        boxLayout = createBoxs(context);
        //初始化忘记密码条
        bottomLayout = createBottomLayout(context);

        parentLayout = createParentLayout(context);
        // The order of these addView calls sets the top-to-bottom order of the form.
        parentLayout.addView(mAccountLayout);
        parentLayout.addView(mAccountErrorView);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(mPasswordErrorView);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mBtnLayout);
        parentLayout.addView(boxLayout);
        parentLayout.addView(bottomLayout);

        return parentLayout;
    }

    private TextView createForgetPswLayout(Context context) {
        CustomTextView customTextView = new CustomTextView(context);
        customTextView.setTextColor(0xFFF06C28);
        customTextView.setTextSize(12);
        customTextView.getPaint().setFakeBoldText(true);
        customTextView.setSingleLine(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 30));
        // For Arabic the label sits at the left edge with left padding; otherwise it sits at the
        // right edge with right padding.
        if ("ar".equals(
                Locale.getDefault().getLanguage())) {//阿语
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            customTextView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
        }else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            customTextView.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
        }
        customTextView.setLayoutParams(params);
        customTextView.setId(8194);
        return customTextView;

    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // FrameLayout params, because ScrollView is a FrameLayout subclass. The form gets a fixed
        // 222 dp height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 222));
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    private LinearLayout createBoxs(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        mProtocalLayout = new CheckBoxLayoutNew(context);
        mProtocalLayout.setClauseText(true, Tools.getString(context, "gta_agree_to_use"), 12, Color.LTGRAY);
        mProtocalLayout.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("CheckBox.onCheckedChanged:" + isChecked);
                // Unchecking the agreement makes the button unclickable, and checking it again
                // restores clicks.
                mBtnLayout.setClickable(isChecked);
            }
        });

        linearLayout.addView(mProtocalLayout);
        linearLayout.setVisibility(View.GONE);
        return linearLayout;
    }

    private LoginBottomLayout createBottomLayout(Context context) {
        LoginBottomLayout loginBottomLayout = new LoginBottomLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 10 dp on the left, 6 dp on the right and 5 dp on top.
        params.leftMargin = LayoutUtils.dpToPx(context, 10);
        params.rightMargin = LayoutUtils.dpToPx(context, 6);
        params.topMargin = LayoutUtils.dpToPx(context, 5);
        loginBottomLayout.setLayoutParams(params);
        loginBottomLayout.setTextView(Tools.getString(context, "quick_registration"),
                Tools.getString(context, "quick_registration"),
                Tools.getString(context, "recover_password")
        );
        if (SdkManager.getInstance().getConfig().isSAMeetPolitical) {
            loginBottomLayout.setVisibility(View.INVISIBLE);
        }
        loginBottomLayout.setVisibility(View.GONE);
        return loginBottomLayout;
    }

    /**
     * The account is checked first, and a failure there returns at once without checking the
     * password.
     */
    private boolean inputLegitimate() {
        if (!Tools.isAccountLegitimate(mContext, mAccountLayout.getText())) {
            return false;
        } else if (!Tools.isPswLegitimateEx(mContext, mPasswordLayout.getText())) {
            return false;
        } else {
            return true;
        }
    }

    public void setParentLayoutPadding(int left, int top, int right, int bottom) {
        parentLayout.setPadding(left, top, right, bottom);
    }

    /**
     * 设置用户名
     */
    public void setUsername(String username) {
        mAccountLayout.setEditText(username);
    }

    /**
     * 返回账号输入内容
     */
    public String getUsername() {

        return mAccountLayout.getText();
    }

    /**
     * 设置账号文本提示
     */
    public void setAccountHint(String hintText) {
        mAccountLayout.setHint(hintText);
    }

    /**
     * 设置账号提示栏左边文本
     */
    public void setAccountErrorLeft(String leftText) {
        mAccountErrorView.setLeftTextView(leftText);
    }

    /**
     * 设置账号提示栏右边文本
     */
    public void setAccountErrorRight(String rightText) {
        mAccountErrorView.setRightTextView(rightText);
    }

    /**
     * 设置账号提示栏右边文本点击事件
     */
    public void setAccountErrorRightClickListener(OnClickListener listener) {
        mAccountErrorView.setRightClickListener(listener);
    }

    /**
     * 设置账号提示栏背景显示样式
     */
    public void setAccountErrorBackgroundStyle(Context context, boolean isContainCaptcha, int style) {
        mAccountErrorView.setLayoutBackgroundStyle(context, isContainCaptcha, style);
    }

    /**
     * 设置密码提示文本
     */
    public void setPasswordHint(String hintText) {
        mPasswordLayout.setHint(hintText);
    }

    /**
     * 设置密码提示栏左边文本
     */
    public void setPasswordErrorLeft(String leftText) {
        mPasswordErrorView.setLeftTextView(leftText);
    }

    /**
     * 设置密码提示栏右边文本
     */
    public void setPasswordErrorRight(String rightText) {
        mPasswordErrorView.setRightTextView(rightText);
    }

    /**
     * 设置密码提示栏右边文本监听
     */
    public void setPasswordErrorRightClickListener(OnClickListener listener) {
        mPasswordErrorView.setRightClickListener(listener);
    }

    /**
     * 设置密码提示栏背景显示样式
     */
    public void setPasswordErrorBackgroundStyle(Context context, boolean isContainCaptcha, int style) {
        mPasswordErrorView.setLayoutBackgroundStyle(context, isContainCaptcha, style);
    }

    /**
     * 设置右边文本（注册）点击
     */
    public void setRightClickListener(OnClickListener listener) {
        bottomLayout.setRightClickListener(listener);
    }

    /**
     * 设置忘记密码点击
     */
    public void setForgetPswListener(OnClickListener listener) {
        bottomLayout.setForgetPswListener(listener);
    }

    /**
     * 设置底部文本显示隐藏
     */
    public void setBottomVisible(boolean visible) {
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示验证码，已显示时刷新
     */
    public void showCaptcha(String msg) {
        // When the row is hidden, a new captcha is requested by device id. When it is already
        // shown, the image is refreshed with the stored key.
        if (!mCaptchaLayout.isShown()) {
            mCaptchaLayout.show(msg);
        } else {
            mCaptchaLayout.refresh();
        }
    }

    /**
     * Returns a boxed Boolean; callers that unbox it always get a value from the captcha layout.
     */
    public Boolean isCorrect() {
        return mCaptchaLayout.isCorrect();
    }

    public void setButtonText(String text) {
        mBtnLayout.setBtnText(text);
    }

    public void setOnRegisterListener(OnClickListener listener) {
        mBtnLayout.setRegisterButtonListener(listener);
    }

    public void setOnLoginListener(onLoginListener listener) {
        mOnLoginListener = listener;
    }

    public boolean isChecked() {
        return mProtocalLayout.isChecked();
    }

    public void setOnProtocalListener(OnClickListener listener) {
        mProtocalLayout.setOnClauseClickListener(listener);
    }

    public void setProtocalVisible() {
        boolean isShow = false;
        // The row is visible only when both config flags are false. For example,
        // getShowDialogFlag() returning true hides it.
        if (!SdkManager.getInstance().getConfig().getShowDialogFlag() && !SdkManager.getInstance().getConfig().isShowJACompliance()) {
            isShow = true;
        }
        Log.d("TAG_Protocal", "setProtocalVisible: " + SdkManager.getInstance().getConfig().getShowDialogFlag() + "," + SdkManager.getInstance().getConfig().isShowJACompliance());
        boxLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnLoseFocus(OnLoseFocusListener loseFocus) {
        this.loseFocus =loseFocus;
    }

    /**
     * A plain class with an empty onClick, so callers override only the method they need and the
     * default does nothing.
     */
    public static class onLoginListener {
        public void onClick(String username, String pwd, String captcha, String captchaKey) {
        }
    }

}
