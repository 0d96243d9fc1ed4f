/*
 * Provides the root RelativeLayout shared by SDK screens. It fills its parent, takes a background
 * drawable chosen by OrientationTools, and places a title bar with back and close enabled as its
 * first child. Subclasses add their own content as further RelativeLayout children. The public
 * setters only forward to that title bar, which is created in the constructor and so always exists
 * before they run.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.OrientationTools;

/**
 * 基础布局，包含背景、标题栏及根布局参数设置 注>子类父布局为Relative
 */
public class BaseLayout extends RelativeLayout {

    private TitleLayoutCommon title;

    public BaseLayout(Context context) {
        super(context);
        initBackground(context);
        initTitleLyaout(context);
    }

    /**
     * 初始化背景
     *
     * @param context
     */
    private void initBackground(Context context) {
        // Uses MATCH_PARENT in both directions, so the screen covers its whole container.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackground(DrawableUtils.getDrawable(context,
                OrientationTools.getBgDrawableString()));
    }

    /**
     * 初始化头部标题栏
     *
     * @param context
     */
    private void initTitleLyaout(Context context) {
        title = new TitleLayoutCommon(context);
        // Both buttons start enabled, and screens that need them hidden call setEnableBack or
        // setEnableClose afterwards.
        title.setEnableBack(true);
        title.setEnableClose(true);
        addView(title);
    }

    public void setEnableBack(boolean enable) {
        title.setEnableBack(enable);
    }

    public void setEnableClose(boolean enable) {
        title.setEnableClose(enable);
    }

    public void setCloseLoginMsg(String msg) {
        title.setColseLoginMsg(msg);
    }

    public TitleLayoutCommon getTitle() {
        return title;
    }

    /**
     * 创建游戏logo显示区域
     */
    public ImageView createLogoView(Context context, int top) {

        // These are LinearLayout params, so the returned view belongs in a LinearLayout child
        // rather than directly in this RelativeLayout. The top argument is in dp, so a top of 20
        // becomes dpToPx(20) pixels of margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 157),
                LayoutUtils.dpToPx(context, 37));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = LayoutUtils.dpToPx(context, top);
        ImageView logoImageView = new ImageView(context);
        // FIT_CENTER together with adjustViewBounds keeps the logo's aspect ratio inside the
        // 157x37 dp box.
        logoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoImageView.setAdjustViewBounds(true);
        logoImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_ccf_logo"));
        logoImageView.setLayoutParams(params);
        return logoImageView;
    }

}
