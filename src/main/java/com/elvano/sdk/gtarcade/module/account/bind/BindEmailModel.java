/*
 * Builds the bind-email screen in code and wires it to BindManager, which makes the requests and
 * answers the game. The code field and the bind button start hidden and appear only after the
 * server confirms that a code was sent. The email is checked here before anything is sent; a
 * failed check reports failure to the game but leaves the screen open for another try. Destroying
 * the screen calls BindManager.closed, which reports a cancellation unless a successful bind has
 * already cleared the callback.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.ButtonLayoutCommon;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutCommon;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;

/**
 * The bind-email screen: the player enters an email and has a code sent to it, then enters the
 * code to bind the email. A bad email is refused before any request; closing the screen before
 * the email is bound answers the game that it was not.
 */
public class BindEmailModel extends BaseModel {
    private final InputLayoutCommon mEmail;
    private final InputLayoutCommon mCode;
    private final ButtonLayoutCommon mBind;

    public BindEmailModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        BaseLayout layout = new BaseLayout(sdkActivity);
        layout.setEnableBack(false);
        layout.getTitle().setIsCallBack(false);
        LinearLayout column = new LinearLayout(sdkActivity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new CustomTextView(sdkActivity);
        title.setTextColor(Color.WHITE);
        title.setText(Tools.getString(sdkActivity, "gta_bind_email"));
        column.addView(title);
        mEmail = new InputLayoutCommon(sdkActivity, 12, "yz_ic_email");
        mEmail.setHint(Tools.getString(sdkActivity, "gta_bind_email_hint"));
        column.addView(mEmail);
        ButtonLayoutCommon send = new ButtonLayoutCommon(sdkActivity, 12);
        send.setBtnText(Tools.getString(sdkActivity, "gta_send_email"));
        send.setRegisterButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        column.addView(send);
        mCode = new InputLayoutCommon(sdkActivity, 12);
        mCode.setHint(Tools.getString(sdkActivity, "gta_bind_captcha_hint"));
        mCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCode.setVisibility(View.GONE);
        column.addView(mCode);
        mBind = new ButtonLayoutCommon(sdkActivity, 12);
        mBind.setBtnText(Tools.getString(sdkActivity, "gta_bind_ok"));
        mBind.setRegisterButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time, so the email that gets bound is whatever the
                // field holds at that moment.
                BindManager.getInstance().bindEmail(mSdkActivity, mEmail.getText(), mCode.getText());
            }
        });
        mBind.setVisibility(View.GONE);
        column.addView(mBind);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(sdkActivity, 320),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(column, params);
        mSdkActivity.setContentView(layout);
    }

    private void send() {
        String email = mEmail.getText();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            String invalid = Tools.getString(mSdkActivity, "gta_invalid_email");
            ToastUtils.show(mSdkActivity, invalid);
            BindManager.getInstance().answer(false, email, invalid);
            return;
        }
        BindManager.getInstance().sendCode(mSdkActivity, email, new OnRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                // A refusal has already been reported to the game by BindManager.sendCode, so only
                // a successful send changes the screen.
                if (sent) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_bind_sended"));
                    mCode.setVisibility(View.VISIBLE);
                    mBind.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // This runs on every destroy, including after a successful bind; in that case closed does
        // nothing, because answer has already cleared the callback.
        BindManager.getInstance().closed();
        super.onDestroy();
    }
}
