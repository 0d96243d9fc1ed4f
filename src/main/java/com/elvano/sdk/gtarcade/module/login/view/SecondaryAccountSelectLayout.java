package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.module.base.Account;

/**
 * The returning player's account: its type icon and name. returnItemAccount is the account picked
 * in the list, or null when the one shown stays.
 */
public class SecondaryAccountSelectLayout extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mName;
    private Account mPicked;

    public SecondaryAccountSelectLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(new RoundCorner(0xCC030410, 45));
        mIcon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 24));
        iconParams.leftMargin = LayoutUtils.dpToPx(context, 12);
        addView(mIcon, iconParams);
        mName = new CustomTextView(context);
        mName.setTextColor(Color.WHITE);
        mName.setSingleLine(true);
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, 20);
        setLayoutParams(params);
    }

    public void setMaxLenght(int max) {
        mName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public Account returnItemAccount() {
        return mPicked;
    }

    public void setTextText(String text) {
        mName.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }
}
