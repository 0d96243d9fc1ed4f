/*
 * Builds a row of third-party login buttons for GTArcade, Facebook, Google and Twitter. Each is a
 * CustomButton with a label and an icon above it that swaps when pressed. Every size is scaled
 * from LayoutUtils.getLayoutWidth against a 600-unit reference width, so the row keeps its
 * proportions on different screens. All four buttons are added, then any that the SDK config
 * switches off are hidden. Callers fetch the buttons through the public getters to attach click
 * handlers.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

import java.io.IOException;

public class OAuthLayout extends LinearLayout {

    private View mGtarcadeView;
    private View mFacebookView;
    private View mTwitterView;
    private View mGoogleView;

    /**
     * Base for all sizes, read once in init. Every scaled value uses integer division, so results
     * are truncated.
     */
    private int mLayoutWidth;
    /**
     * The gap between each icon and its label: 16/600 of the width. For example, it is 16 at 600,
     * 24 at 900, and 26 at 1000 (26.67 truncated).
     */
    private int mDrawablePadding;
    private int mPaddingTop;
    private int mPaddingBottom = 0;
    /**
     * Text size in units of the 600-wide reference. At a layout width of 900 it becomes 26*900/600
     * = 39 px.
     */
    private final int textSize = 26;

    public OAuthLayout(Context context) {
        super(context);

        this.init(context);
    }

    private void init(Context context) {

        // Must be read before any button is built, because the create methods use mLayoutWidth and
        // the paddings derived from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        mDrawablePadding = (mLayoutWidth * 16) / 600;
        mPaddingTop = (mLayoutWidth * 10) / 600;
        this.setGravity(Gravity.CENTER);
        mGtarcadeView = this.createGtarcadeLoginButton(context);
        mFacebookView = this.createFacebookLoginButton(context);
        mGoogleView = this.getGoogleButton(context);
        mTwitterView = this.getTwitterButton(context);
        this.addView(mGtarcadeView);
        this.addView(mFacebookView);
        this.addView(mGoogleView);
        // The order of adding sets the left-to-right order: GTArcade, Facebook, Google, Twitter.
        this.addView(mTwitterView);

        // GONE frees the slot, and because each button has zero width and weight 1, the visible
        // ones share the row equally. For example, with three visible buttons each takes a third.
        if (!SdkManager.getInstance().getConfig().isFacebokVisibility()) {
            mFacebookView.setVisibility(GONE);
        }
        if (!SdkManager.getInstance().getConfig().isTwitterVisibility()) {
            mTwitterView.setVisibility(GONE);
        }
        if (!SdkManager.getInstance().getConfig().isGoogleVisibility()) {
            mGoogleView.setVisibility(GONE);
        }
        if (!SdkManager.getInstance().getConfig().isGtarcadeVisibility()) {
            mGtarcadeView.setVisibility(GONE);
        }
    }

    /**
     * GTArcadeLogin
     */
    private View createGtarcadeLoginButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_gtarcade"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        // Size is set in raw pixels, so it scales with the layout width rather than with the
        // user's font setting.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * textSize) / 600);
        button.setTextColor(0xff424242);
        try {
            // The icon is scaled to 70/600 of the layout width on both sides, e.g. 105 px square
            // at a width of 900.
            Drawable draw = DrawableUtils.getDrawable(context,
                    "yz_ic_gtarcade", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);

            Drawable drawPress = DrawableUtils.getDrawable(context,
                    "yz_ic_gtarcade_press", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);

            // Combines the normal and pressed images into one StateListDrawable, which the button
            // shows above its text.
            StateListDrawable stateListDrawable = DrawableUtils.newSelector(draw, drawPress);
            button.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
            button.setCompoundDrawablePadding(mDrawablePadding);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The int 0xffffff has a zero alpha byte, so this background is fully transparent.
        button.setBackgroundColor(0xffffff);
        // Zero width with weight 1 lets the LinearLayout split the row evenly among the visible
        // buttons.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        button.setLayoutParams(lp);
        return button;
    }

    /**
     * facebookLogin
     */
    private View createFacebookLoginButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_facebook"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * textSize) / 600);
        button.setTextColor(0xff424242);
        try {
            Drawable draw = DrawableUtils.getDrawable(context, "yz_ic_facebook", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);
            Drawable drawPress = DrawableUtils.getDrawable(context, "yz_ic_facebook_press", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);
            StateListDrawable stateListDrawable = DrawableUtils.newSelector(draw, drawPress);
            button.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
            button.setCompoundDrawablePadding(mDrawablePadding);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RoundCorner corner = new RoundCorner(context, 0xf2eeeeee);
        // The stroke width mLayoutWidth / 600 truncates to 0 when the layout is narrower than 600.
        corner.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        button.setBackgroundColor(0xffffff);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        button.setLayoutParams(lp);
        return button;
    }

    /**
     * twitterLogin
     */
    private View getTwitterButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_twitter"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * textSize) / 600);
        button.setTextColor(0xff424242);
        // Only the Twitter button resets its typeface to the default.
        button.setTypeface(Typeface.DEFAULT);
        try {
            Drawable draw = DrawableUtils.getDrawable(context, "yz_ic_twitter", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);
            Drawable drawPress = DrawableUtils.getDrawable(context, "yz_ic_twitter_press", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);
            StateListDrawable stateListDrawable = DrawableUtils.newSelector(draw, drawPress);
            button.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
            button.setCompoundDrawablePadding(mDrawablePadding);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RoundCorner corner = new RoundCorner(context, 0xf2eeeeee);
        corner.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        button.setBackgroundColor(0xffffff);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        button.setLayoutParams(lp);
        return button;
    }

    /**
     * GoogleLogin
     */
    private View getGoogleButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setText(Tools.getString(context, "gta_google"));
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, mPaddingTop, 0, mPaddingBottom);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (mLayoutWidth * textSize) / 600);
        button.setTextColor(0xff424242);
        try {
            Drawable draw = DrawableUtils.getDrawable(context, "yz_ic_google", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);
            Drawable drawPress = DrawableUtils.getDrawable(context, "yz_ic_google_press", mLayoutWidth * 70 / 600, mLayoutWidth * 70 / 600);
            StateListDrawable stateListDrawable = DrawableUtils.newSelector(draw, drawPress);
            button.setCompoundDrawablesWithIntrinsicBounds(null, stateListDrawable, null, null);
            button.setCompoundDrawablePadding(mDrawablePadding);
        } catch (IOException e) {
            e.printStackTrace();
        }
        RoundCorner corner = new RoundCorner(context, 0xf2eeeeee);
        corner.setStroke(mLayoutWidth / 600, 0xffc6c6c6);
        button.setBackgroundColor(0xffffff);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        button.setLayoutParams(lp);
        return button;
    }

    /**
     * Returns the instance built in init, even when config has hidden it. The other getters behave
     * the same way.
     */
    public View getFacebookButton() {

        return mFacebookView;
    }

    public View getTwitterButton() {

        return mTwitterView;
    }

    public View getGoogleButton() {

        return mGoogleView;
    }

    public View getGtarcadeButton() {

        return mGtarcadeView;
    }
}
