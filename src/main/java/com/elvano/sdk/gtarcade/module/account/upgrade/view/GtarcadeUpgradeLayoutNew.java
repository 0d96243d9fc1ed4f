/*
 * Builds the Gtarcade sign-up form used for the guest upgrade: a logo above a
 * CenterScrollViewLayout that holds the email and password fields, the protocol checkbox and a
 * sign-up button, all centred in a fixed-size box. Callers set listeners through thin
 * pass-throughs to mCenterScrollViewLayout. setonUpdataListener wraps the button so that the
 * protocol, email and password are checked in turn before the caller's onUpdataListener receives
 * the account and password.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeBottomHintLayout;
import com.elvano.sdk.gtarcade.module.base.OnLoseFocusListener;

/**
 *游客升级界面
 */
public class GtarcadeUpgradeLayoutNew extends BaseLayout {

    /**
     * Public so callers can reach its fields directly; init creates it, so it is non-null once the
     * constructor returns.
     */
    public  CenterScrollViewLayout mCenterScrollViewLayout;
    private Context mContext;

    public GtarcadeUpgradeLayoutNew(Context context) {
        super(context);
        mContext=context;
        init(context);

    }

    private void init(Context context) {
        mCenterScrollViewLayout = new CenterScrollViewLayout(context);
        mCenterScrollViewLayout.setOverScrollMode(OVER_SCROLL_NEVER);
        mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
        mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
        // The form area is full width and 222dp high, set 12dp below the logo.
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 222));

        childParams.topMargin=LayoutUtils.dpToPx(context,12);

        mCenterScrollViewLayout.setProtocalVisible();

        GtarcadeBottomHintLayout areaLayout = new GtarcadeBottomHintLayout(context);
        RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 40));
        areaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        
        linearLayout.addView(createLogoView(context, 10));
        linearLayout.addView(mCenterScrollViewLayout,childParams);
        
        
        // WRAP_CONTENT is replaced at once by a fixed 330x310dp box, centred in this layout, which
        // holds the logo and the form stacked vertically.
        RelativeLayout.LayoutParams linParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        linParams.width = LayoutUtils.dpToPx(context, 330);
        linParams.height = LayoutUtils.dpToPx(context, 310);
        linParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(linearLayout,linParams);
        
        this.setPadding(0,LayoutUtils.dpToPx(context, 8), 0, 0);
        
        // This check runs once, while the form is built. If the captcha or either error view is
        // already visible, the form gets no top padding; otherwise it gets 18dp. Later visibility
        // changes are not handled here.
        if(mCenterScrollViewLayout.mCaptchaLayout.getVisibility() == VISIBLE
                || mCenterScrollViewLayout.mAccountErrorView.getVisibility() == VISIBLE
                || mCenterScrollViewLayout.mPasswordErrorView.getVisibility() == VISIBLE){
            mCenterScrollViewLayout.setParentLayoutPadding(0, 0, 0, 0);
        }else{
            mCenterScrollViewLayout.setParentLayoutPadding(0, LayoutUtils.dpToPx(context, 18), 0, 0);
        }
        mCenterScrollViewLayout.setButtonText(Tools.getString(context, "gta_sign_up"));
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context, "gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context, "gta_password"));
        areaLayout.setTextViewVisible(false, false);
        
    }

    /**
     * Only forwards to BaseLayout.setEnableBack.
     */
    public void showBack(boolean visibility) {
        setEnableBack(visibility);
    }

    public void setOnProtocalListener(OnClickListener listener) {
        mCenterScrollViewLayout.setOnProtocalListener(listener);
    }

    /**
     * 升级的按钮点击事件
     * @param listener
     */
    public void setonUpdataListener(final onUpdataListener listener) {
        // The checks stop at the first failure. An unchecked protocol shows a toast, while a
        // failed email or password check returns silently at this level.
        mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!mCenterScrollViewLayout.isChecked()){
                    ToastUtils.show(getContext(),Tools.getString(getContext(), "gta_agreen_protocal"));
                    return;
                }

                String email = mCenterScrollViewLayout.mAccountLayout.getText();
                if(!Tools.isAccountLegitimate(email)){
                    return;
                }

                String password = mCenterScrollViewLayout.mPasswordLayout.getText();
                if(!Tools.isPswLegitimate(mContext, password)){
                    return;
                }

                // A null listener is allowed: input is still validated, but nothing is reported.
                if(listener == null){
                    return;
                }
                listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(), mCenterScrollViewLayout.mPasswordLayout.getText());
            }
        });
    }

    public void setOnLoseFocus(OnLoseFocusListener listener) {
        mCenterScrollViewLayout.setOnLoseFocus(listener);
    }

    /**
     * Receives the email and password only after they pass validation; callers implement it as
     * GtarcadeUpgradeLayoutNew.onUpdataListener.
     */
    public interface onUpdataListener{
        void onClick(String account,String password);
    }
}
