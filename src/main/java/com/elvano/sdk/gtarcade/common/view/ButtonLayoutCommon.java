/*
 * Builds a full-width row holding one fixed-size button, with the row's top margin spacing it from
 * the view above. Clicks go to the inner button, so listeners and enabling act on it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * A screen's main button, centred below the form, topMarginDp under the view above it. The login
 * and register listeners are the same button's: the one set last answers its click.
 */
public class ButtonLayoutCommon extends LinearLayout {
    public CustomButton mButton;

    public ButtonLayoutCommon(Context context, int topMarginDp) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mButton = new CustomButton(context);
        mButton.setTextColor(Color.WHITE);
        mButton.setSingleLine(true);
        // 22 dp is half of the button's 44 dp height.
        mButton.setBackground(new RoundCorner(0xFFFF9933, LayoutUtils.dpToPx(context, 22)));
        // 230 by 44 dp; at density 2 that is 460 by 88 pixels.
        addView(mButton, new LayoutParams(LayoutUtils.dpToPx(context, 230), LayoutUtils.dpToPx(context, 44)));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = LayoutUtils.dpToPx(context, topMarginDp);
        setLayoutParams(params);
    }

    public void setBtnText(String text) {
        mButton.setText(text);
    }

    public void setLoginButtonListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    public void setRegisterButtonListener(OnClickListener listener) {
        mButton.setOnClickListener(listener);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The listeners sit on the inner button, so disabling only this row would leave it
        // clickable; disabling the button also stops its clicks.
        mButton.setEnabled(clickable);
    }
}
