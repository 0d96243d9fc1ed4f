/*
 * Centres one SecondaryAccountCenterLayout and forwards to it the confirm and add-account
 * listeners, the username and a drawable. The layout holds nothing beyond that child.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.BaseLayout;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;

/**
 * The returning player's screen: the stored account, its login button and "add a new account".
 */
public class SecondaryLoginLayout extends BaseLayout {
    private final SecondaryAccountCenterLayout mCenter;

    public SecondaryLoginLayout(SdkActivity context) {
        super(context);
        mCenter = new SecondaryAccountCenterLayout(context);
        // A fixed 300dp width converted to pixels; the height follows the card's own content
        // instead of a fixed value.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 300), LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mCenter, params);
    }

    public void setOnConfirmListener(SecondaryAccountCenterLayout.onConfirmListener listener) {
        mCenter.setOnConfirmListener(listener);
    }

    public void setOnAddAccountListener(View.OnClickListener listener) {
        mCenter.setOnAddAccountListener(listener);
    }

    public void setUsername(String username) {
        mCenter.setUsername(username);
    }

    /**
     * The drawable goes straight to the card; this layout keeps no reference to it.
     */
    public void setImageDrawable(Drawable drawable) {
        mCenter.setImageDrawable(drawable);
    }
}
